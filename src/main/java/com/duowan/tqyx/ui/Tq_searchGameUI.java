/*
 * Search screen for games: typing in the box asks NativeMgr for keyword tips, while pressing Enter
 * or calling enterkey asks for full search results. Each native callback stores its data in an
 * adapter and then hands the view update to mHandler, which shows the tips or result list and
 * refreshes it. The bEnter flag links enterkey to the text watcher, so writing the chosen word
 * back into the box does not start another tip search. Hiido page statistics are reported in
 * onResume and onPause.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.MoreConcernGameListAdapter;
import com.duowan.tqyx.adapter.SearchWordsTipsGameAdapter;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.nativefunc.SearchGameTips;
import com.duowan.tqyx.nativefunc.SearchGames;
import com.yy.hiidostatis.api.HiidoSDK;

//热搜页面
public class Tq_searchGameUI extends Activity {

	private ImageButton back;
	private EditText editGame;
	ListView listTips;
	ListView listReust;
	TextView textnoResult;
	SearchWordsTipsGameAdapter tipsAdapter;
	MoreConcernGameListAdapter reusltAdapter;
	
	/**
	 * Set by enterkey just before it calls setText, and cleared by the next text change, so only
	 * that one change skips the tip search.
	 */
	private boolean bEnter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_searchgame_ui);
		InitUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_searchGameUI.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_searchGameUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void InitUI() {
		editGame = (EditText) findViewById(R.id.et_search_game);
		editGame.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole current box text rather than the changed part s, so each
				// keystroke searches for the full word.
				String strText = editGame.getText().toString();
				
				if (bEnter) {
					bEnter = false;
				} else {

					SeachTips(strText);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		editGame.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bHandle = false;

				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					// Any Enter key event on the box runs a full search and is reported as
					// consumed; other keys return false and keep their default handling.
					String strGetText = editGame.getText().toString();

					interKey(strGetText);
					bHandle = true;
					break;
				}

				return bHandle;
			}
		});

		tipsAdapter = new SearchWordsTipsGameAdapter(this, getLayoutInflater());
		tipsAdapter.setActivity(this);

		listTips = (ListView) findViewById(R.id.list_tips);

		listTips.setAdapter(tipsAdapter);

		listReust = (ListView) findViewById(R.id.list_searchreuslt);
		textnoResult=(TextView)findViewById(R.id.text_noresult);
		// The result adapter gets mHandler, so it can post messages to this screen's handler.
		reusltAdapter = new MoreConcernGameListAdapter(this, getLayoutInflater(), this.mHandler);

		// Before any search, the no-result text is shown in place of results.
		textnoResult.setVisibility(View.VISIBLE);
		listReust.setAdapter(reusltAdapter);

		back = (ImageButton) findViewById(R.id.btn_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tq_searchGameUI.this.finish();
			}
		});

	}

	// 搜索关键字
	protected void SeachTips(String strText) {
		NativeMgr.GetInstance().GetSearchGameTips(strText, new NativeCallBack() {

			@Override
			public void GetSearchGameTips(SearchGameTips result) {
				super.GetSearchGameTips(result);

				// On a null or empty tip list the callback returns early, so the tips already
				// shown stay as they were.
				if (result == null || result.getResult() == null || result.getResult().size() == 0)
					return;

				tipsAdapter.setmData(result.getResult());
				mHandler.sendEmptyMessage(R.id.getSearchGametipsSuccess);
			}
		});
	}

	//回车事件
	public void enterkey(String strText) {

		// Must be set before setText below, because setText fires onTextChanged right away; the
		// watcher then clears the flag instead of searching tips for the word just entered.
		bEnter = true;

		interKey(strText);
		editGame.setText(strText);
	}
	
	/*输入发送关键字事件*/
	public void interKey(String strText) {
		// Tips are hidden as soon as a full search starts, whatever its outcome.
		listTips.setVisibility(View.GONE);
		
		NativeMgr.GetInstance().GetSearchGames(strText, new NativeCallBack() {

			@Override
			public void GetSearchGames(SearchGames result) {
				super.GetSearchGames(result);

				// A missing level or an empty list counts as no result: the no-result text is
				// shown, the list is hidden, and the adapter keeps its previous data.
				if (result == null || result.getResult() == null || result.getResult().getList()==null|| result.getResult().getList().size() == 0) {
					
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							textnoResult.setVisibility(View.VISIBLE);
							listReust.setVisibility(View.GONE);
						}
					});
					
					return;
				}
				
				reusltAdapter.setGameInfoList(result.getResult().getList());
				mHandler.sendEmptyMessage(R.id.getSearchGameResultSuccess);
			}
		});
	}

	/**
	 * Built with no Looper, it is bound to the thread that creates the activity, so view changes
	 * requested from the native callbacks run there; messages are keyed by the two resource ids.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case R.id.getSearchGametipsSuccess: {

				listTips.setVisibility(View.VISIBLE);

				tipsAdapter.notifyDataSetChanged();

			}
				break;
			case R.id.getSearchGameResultSuccess:
				
				textnoResult.setVisibility(View.GONE);
				listReust.setVisibility(View.VISIBLE);
				
				reusltAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

			// Returning false lets Handler.handleMessage also run, which does nothing by default.
			return false;
		}
	});
	
}
