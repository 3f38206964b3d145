/*
 * Posts a new nickname for the logged-in user and reports the raw reply. Execute reads the yyuid
 * from the current login info and builds a form body with the name URL-encoded. It sends the body
 * with HttpUtil.sendPost, then delivers a Message carrying the reply in obj to the callback from
 * SetInfo.
 */
package com.duowan.tqyx.login;

import android.os.Message;

import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.ui.Tq_modifyUserNameUI;
import com.duowan.tqyx.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ModifyUserNameTask extends Taskbase {
	private String newUserName;
	private LoginListenerCallback callback;

	@Override
	void Execute() {
		LoginUserData model = UserCurrentData.GetInstance().getmUserLoginInfo();
		// Stays null when no user is logged in, so the callback still receives a message, with a
		// null obj.
		String result = null;
		if (model != null && model.getData() != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("yyuid=").append(model.getData().getYyUid());
			// Example: a name of a b&c goes out as nickName=a+b%26c.
			sb.append("&nickName=").append(encode(newUserName));
			result = HttpUtil.sendPost("http://nickname.example/tqappApi/updateNickName", sb
					.toString());
		}
		Message msg = new Message();
		msg.what = Tq_modifyUserNameUI.WHAT_MODIFY_USER_NAME;
		msg.obj = result;
		if (callback != null) callback.loginResult(msg);
	}

	// Form-encodes the value so it cannot add extra parameters to the request body
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	void Stop() {

	}

	void SetInfo(String userName, LoginListenerCallback callback) {
		this.newUserName = userName;
		this.callback = callback;
	}

}
