/*
 * Holds the current user's session state in one process-wide instance. Login info and flag,
 * cookie, token, a string history list and related game gift data live only in memory and start
 * null or empty after each process start. The push message, net notify and guide flags are instead
 * read from and written to the "usersetting" preference store through PreferencesUtil, so those
 * three persist across runs.
 */
package com.duowan.tqyx.config;

import android.content.Context;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.model.game.GameGiftsData;
import com.duowan.tqyx.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCurrentData {
    private static UserCurrentData mInstance = null;

    //用于存储用户设置的共享文件!
    private PreferencesUtil mPreferencesUitl = null;
    private LoginUserData mUserLoginInfo = null;
    private boolean mIsLogin = false;
    
    private UserCookie mCookie = null;
    private List<GameGiftsData> mGameRelative;
    
	public List<GameGiftsData> getGameRelative() {
		return mGameRelative;
	}

	public void setGameRelative(List<GameGiftsData> mGameRelative) {
		this.mGameRelative = mGameRelative;
	}

	/**
	 * Package-private and starts as an empty list; the getter hands out this same list, so callers
	 * can edit it in place, and the setter replaces it outright.
	 */
	List<String> strArrayHistory = new ArrayList<String>();
    private String token = null;

    /**
     * Private, so GetInstance is the only way in; the preference store is opened here, on the
     * first GetInstance call.
     */
    private UserCurrentData() {
        mPreferencesUitl=new PreferencesUtil(MainApplication.getInstance(),"usersetting",Context.MODE_PRIVATE);
    }

    public List<String> getStrArrayHistory() {
        return strArrayHistory;
    }

    public void setStrArrayHistory(List<String> strArrayHistory) {
        this.strArrayHistory = strArrayHistory;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserCookie getmCookie() {
        return mCookie;
    }

    public void setmCookie(UserCookie mCookie) {
        this.mCookie = mCookie;
    }

    public boolean ismIsLogin() {
        return mIsLogin;
    }

    public void setmIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    public LoginUserData getmUserLoginInfo() {
        return mUserLoginInfo;
    }

    public void setmUserLoginInfo(LoginUserData mUserLoginInfo) {
        this.mUserLoginInfo = mUserLoginInfo;
    }

    /**
     * The whole method is synchronized, so concurrent first calls still create just one instance.
     */
    public synchronized static UserCurrentData GetInstance(){
        if (mInstance == null){
            mInstance = new UserCurrentData();
        }
        return mInstance;
    }

    /**
     * Defaults when never saved: push messages on, net notify and guide off.
     */
    public boolean isPushMessage() {
        return mPreferencesUitl.getBoolean("isPushMessage", true);
    }

    public void setPushMessage(boolean bPushMessage) {
        this.mPreferencesUitl.putBoolean("isPushMessage", bPushMessage);
        this.mPreferencesUitl.commit();
    }

    public boolean isNetNotify() {
        return mPreferencesUitl.getBoolean("isNetNotify",false);
    }

    public void setNetNotify(boolean bNetNotify) {
        mPreferencesUitl.putBoolean("isNetNotify",bNetNotify);
        mPreferencesUitl.commit();
    }

    /**
     * The stored key is "isGuid"; keep it when renaming so saved values are still found.
     */
    public boolean isShowGuid() {
        return mPreferencesUitl.getBoolean("isGuid",false);
    }

    public void setShowGuid(boolean bGuid) {
        mPreferencesUitl.putBoolean("isGuid",bGuid);
        mPreferencesUitl.commit();
    }
}
