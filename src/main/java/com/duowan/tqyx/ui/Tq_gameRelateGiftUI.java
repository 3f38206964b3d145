/*
 * Shows the gifts related to a game as a list. The data comes from the UserCurrentData singleton,
 * where another screen left it, and is not passed in the intent. The INTENT_GAME_ID extra is only
 * checked for presence, and the back button finishes the activity.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.IndexGiftHomeGiftListAdapter;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.game.GameGiftsData;
import com.duowan.tqyx.widget.MyListView;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.List;

public class Tq_gameRelateGiftUI extends Activity implements OnClickListener {

	public static final String INTENT_GAME_ID = "INTENT_GAME_ID";
	public static final String INTENT_RELATE_GIFT_DETAIL = "INTENT_RELATE_GIFT_DETAIL";

	private ImageButton back;
	private TextView title;
	private MyListView listview;
	private IndexGiftHomeGiftListAdapter adapter;
	private String gameId;
	private List<GameGiftsData> relateGift;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameId = getIntent().getStringExtra(INTENT_GAME_ID);
		relateGift = UserCurrentData.GetInstance().getGameRelative();
		// If the game id is missing or empty, or no related gifts were stored, the activity
		// finishes before setContentView. initUI then never runs and no views are looked up.
		if (TextUtils.isEmpty(gameId) || relateGift == null) {
			finish();
		} else {
			setContentView(R.layout.activity_tq_game_realte_gift_ui);
			initUI();
		}

	}

	private void initUI() {
		back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("相关礼包");
		listview = (MyListView) findViewById(R.id.listview1);
		adapter = new IndexGiftHomeGiftListAdapter(this, getLayoutInflater());
		// The list is given to the adapter before the adapter is attached, so the first layout
		// already shows it.
		adapter.setIndexGiftHomeGifts(relateGift);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Uses the class's simple name as the page name, the same one onPause reports.
		HiidoSDK.instance().onResume(1000, Tq_gameRelateGiftUI.class.getSimpleName());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		HiidoSDK.instance().onPause(Tq_gameRelateGiftUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

}
