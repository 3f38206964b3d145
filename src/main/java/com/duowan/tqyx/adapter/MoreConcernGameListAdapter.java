/*
 * Lists searched games in item_layout_more_concern rows, each with a poster, a name and a follow
 * button. The button's drawable and listener depend on the item's concerned flag. Pressing follow
 * sends GetConcernGame type 1, and unfollow, after a confirmation dialog, sends type 2. On code 0
 * the callback flips the flag on the shared GiftInfo and posts notifyDataSetChanged through
 * mHandler, so the next getView shows the opposite state. Every toast, dialog and refresh that
 * comes from a callback goes through the handler.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.nativefunc.ConcernGame;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.nativefunc.SearchGames;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

import java.util.List;

public class MoreConcernGameListAdapter extends BaseAdapter
{
	private Context							mContext;
	private LayoutInflater					mLayoutInflater;
	private List<SearchGames.SearchGameResult.GiftInfo>	gameInfoList;
	/**
	 * Callbacks post all their toasts, dialogs and refreshes here. If it is null, results are
	 * dropped with no feedback.
	 */
	private Handler							mHandler;

	public MoreConcernGameListAdapter(Context context, LayoutInflater layoutInflater, Handler handler)
	{
		this.mContext = context;
		this.mLayoutInflater = layoutInflater;
		this.mHandler = handler;
	}

	public List<SearchGames.SearchGameResult.GiftInfo> getGameInfoList()
	{
		return gameInfoList;
	}

	/**
	 * Does not refresh the view; the caller calls notifyDataSetChanged after setting the list.
	 */
	public void setGameInfoList(List<SearchGames.SearchGameResult.GiftInfo> gameInfoList)
	{
		this.gameInfoList = gameInfoList;
	}

	@Override
	public int getCount()
	{
		return gameInfoList == null ? 0 : gameInfoList.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_layout_more_concern, parent, false);
		}
		// Final so the row, button and request callbacks all refer to this same GiftInfo instance;
		// the callbacks change its flag in place.
		final SearchGames.SearchGameResult.GiftInfo giftInfo = gameInfoList.get(position);

		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, Tq_gameDetailUI.class);
				// getId() is passed as it is; the listeners parse it as an int, so it holds a
				// numeric string.
				intent.putExtra("INTENT_GAME_ID", giftInfo.getId());
				mContext.startActivity(intent);
			}
		});
		RoundImageView poster = ViewHolder.get(convertView, R.id.iv_game_poster);
		TextView gameName = ViewHolder.get(convertView, R.id.tv_game_name);
		Button concern = ViewHolder.get(convertView, R.id.check_box_concern);

		gameName.setText(giftInfo.getGame());
		ImageUtil.loadImageThumbnail(giftInfo.getImage(), poster);

		// Only the value 1 counts as followed; any other value shows the follow button.
		if (giftInfo.getConcerned() == 1) {
			hasFollow(concern, giftInfo);
		}
		else {
			unFollow(concern, giftInfo);
		}
		return convertView;
	}

	/**
	 * Called on each bind, so a recycled button's old listener is replaced and never acts on
	 * another row's item.
	 */
	private void hasFollow(Button checkBox_Tag, final SearchGames.SearchGameResult.GiftInfo giftInfo)
	{
		checkBox_Tag.setBackgroundResource(R.drawable.set_btn_following);
		checkBox_Tag.setOnClickListener(new FollowingListener(giftInfo));
	}

	private void unFollow(Button checkBox_Tag, final SearchGames.SearchGameResult.GiftInfo giftInfo)
	{
		checkBox_Tag.setBackgroundResource(R.drawable.set_btn_follow);
		checkBox_Tag.setOnClickListener(new UnFollowListener(giftInfo));
	}

	/**
	 * Handles a tap on a not-yet-followed game and follows it right away, with no confirmation.
	 */
	class UnFollowListener implements View.OnClickListener
	{
		SearchGames.SearchGameResult.GiftInfo	giftInfo;

		UnFollowListener(SearchGames.SearchGameResult.GiftInfo giftInfo)
		{
			this.giftInfo = giftInfo;
		}

		@Override
		public void onClick(final View v)
		{
			// Integer.parseInt throws NumberFormatException if the id is not a numeric string, so
			// the request is never sent.
			NativeMgr.GetInstance().GetConcernGame(1, Integer.parseInt(giftInfo.getId()), new NativeCallBack()
			{
				@Override
				public void GetConcernGame(int type, int gameid, final ConcernGame result)
				{
					super.GetConcernGame(type, gameid, result);
					// The context and handler are checked before any result handling, so nothing
					// is shown and the flag is left as it was.
					if (mContext == null || mHandler == null) {
						return;
					}
					// A null result is reported with the generic failure toast.
					if (result == null) {
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					// Only code 0 counts as success. Any other code shows the server message, or
					// the generic toast when that message is empty.
					if (result.getCode() == 0) {
						// Set on the callback's thread before posting, so the refresh posted next
						// already sees 1 and getView then binds FollowingListener with the
						// following drawable.
						giftInfo.setConcerned(1);
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								DlgCommonMgr.getInstance().popupCommonButtomDlg2(mContext, "关注成功", "确定", null);
								notifyDataSetChanged();
							}
						});
					}
					else {
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (TextUtils.isEmpty(result.getMsg())) {
									Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
								}
								else {
									Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Handles a tap on a followed game. It asks for confirmation first and only sends the unfollow
	 * request from the dialog's confirm button.
	 */
	class FollowingListener implements View.OnClickListener
	{
		SearchGames.SearchGameResult.GiftInfo	giftInfo;

		FollowingListener(SearchGames.SearchGameResult.GiftInfo giftInfo)
		{
			this.giftInfo = giftInfo;
		}

		@Override
		public void onClick(final View vv)
		{
			// The question text includes the game name. The last argument is null, so the dialog's
			// second button does nothing beyond what the dialog itself does.
			DlgCommonMgr.getInstance().popupCommonButtomDlg1(mContext, "真的要取消关注" + giftInfo.getGame() + "么？", "是的，不再关注", "不要，继续保留",
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The confirm dialog is closed before the request is sent, so the success
					// dialog posted later does not open on top of it.
					DlgCommonMgr.getInstance().CloseDlg();
					NativeMgr.GetInstance().GetConcernGame(2, Integer.parseInt(giftInfo.getId()), new NativeCallBack()
					{
						@Override
						public void GetConcernGame(int type, int gameid, final ConcernGame result)
						{
							super.GetConcernGame(type, gameid, result);
							if (mContext == null || mHandler == null) {
								return;
							}
							if (result == null) {
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
									}
								});
								return;
							}
							if (result.getCode() == 0) {
								// Reset to 0 so the next getView shows the follow drawable and
								// binds UnFollowListener again.
								giftInfo.setConcerned(0);
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										DlgCommonMgr.getInstance().popupCommonButtomDlg2(mContext, "取消成功", "确定", null);
										notifyDataSetChanged();
									}
								});
							}
							else {
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										if (TextUtils.isEmpty(result.getMsg())) {
											Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
										}
										else {
											Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						}
					});
				}
			}, null);
		}
	}
}
