/*
 * Shows a logged-in user's followed games from a ListConcernGameResult, each row with a poster, a
 * name, a description and an unread-news badge. Tapping a row with a non-zero game id first
 * reports a read time through NativeMgr and then opens Tq_newsExpressExpandUI for that id. A zero
 * id only shows a toast. The report carries the user's YY uid when logged in, or 0 otherwise,
 * along with the current time and the device id.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.nativefunc.ListConcernGame;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.nativefunc.ReportGameNewsReadTimeBean;
import com.duowan.tqyx.ui.Tq_newsExpressExpandUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class NewsExpressLoginedAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	public NewsExpressLoginedAdapter(Context context, LayoutInflater layoutInflater) {
		this.mContext = context;
		this.mLayoutInflater = layoutInflater;
	}
	
	/**
	 * Null, or a null list inside it, gives zero rows.
	 */
	private ListConcernGame.ListConcernGameResult listConcernGameResult;

	public ListConcernGame.ListConcernGameResult getListConcernGameResult() {
		return listConcernGameResult;
	}

	public void setListConcernGameResult(ListConcernGame.ListConcernGameResult listConcernGameResult) {
		this.listConcernGameResult = listConcernGameResult;
	}

	@Override
	public int getCount() {
		return listConcernGameResult == null? 0 : 
			(listConcernGameResult.getList() == null? 0 : listConcernGameResult.getList().size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_layout_game_news, parent, false);
		}
		
		// Only positions below getCount reach here, so the result and its list are non-null.
		final ListConcernGame.ListConcernGameResult.GiftInfo item = listConcernGameResult.getList().get(position);
		
		RoundImageView poster = ViewHolder.get(convertView,
				R.id.iv_game_poster);
		TextView name = ViewHolder.get(convertView,
				R.id.tv_game_name);
		TextView description = ViewHolder.get(
				convertView, R.id.tv_game_description);
		TextView unReadMsg = ViewHolder.get(
				convertView, R.id.tv_unread_msg);
        
		ImageUtil.loadImage(item.getAdImgUrl(), poster);
		
		name.setText(item.getAdText());
		description.setText(item.getReasonDetail());
		
		int notReadGameNewsSize = item.getNotReadGameNewsSize();
		// A positive unread count is shown as text, e.g. 5 shows "5". Zero or below hides the
		// badge with GONE, so it takes no space.
		if (notReadGameNewsSize > 0) {
			unReadMsg.setVisibility(View.VISIBLE);
			unReadMsg.setText(notReadGameNewsSize+"");
		} else {
			unReadMsg.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A zero game id stops here with a toast. No report is sent and no screen opens.
				if(item.getDuowanNetGameId() == 0) {
					Toast.makeText(mContext, "没有配置映射关系", Toast.LENGTH_SHORT).show();
				} else {
					
					// 上报状态接口
					reportGameNewsReadTime(mContext, item.getDuowanNetGameId());
					
					// The screen opens right after the report is issued, without checking its
					// result.
					Intent intent = new Intent(mContext, Tq_newsExpressExpandUI.class);
					intent.putExtra("INTENT_GAME_ID",
							item.getDuowanNetGameId());
					mContext.startActivity(intent);
					
				}

			}
		});
		
		return convertView;
	}
	
    /**
     * 上报客户端阅读资讯的时间
     */
    private void reportGameNewsReadTime(Context mContext, int gameId) {
		// Stays 0 when not logged in, or when the login data or its inner data is null.
		long yyuid = 0;
		if (UserCurrentData.GetInstance().ismIsLogin()) {
			LoginUserData loginUserData = UserCurrentData.GetInstance()
					.getmUserLoginInfo(); 
			if (loginUserData != null && loginUserData.getData() != null) {
				yyuid = loginUserData.getData().getYyUid();
			}
		}
    	
		// The timestamp is in milliseconds, unlike the seconds used for news create_time.
		long timeStamp = System.currentTimeMillis();
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id comes from TelephonyManager and is passed on as is. It can be null on a
		// device without telephony.
		String deviceId = tm.getDeviceId();
		
		// The callback overrides ReportGameNewsReadTime with an empty body, so the report's result
		// is ignored.
		NativeMgr.GetInstance().ReportGameNewsReadTime(yyuid, gameId,
				timeStamp, deviceId, new NativeCallBack() {
					
					@Override
					public void ReportGameNewsReadTime(
							ReportGameNewsReadTimeBean result) {
					}
				});

	}

}
