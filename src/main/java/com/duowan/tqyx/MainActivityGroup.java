/*
 * Hosts five tab screens as activities embedded in one frame and switches among them from a tab
 * bar. The tab to show comes from the "pos" int extra, which is read in onCreate and again in
 * onNewIntent. initPos maps that number to a tab id, and clickId handles the id exactly as it
 * handles a user tap. clickId clears every tab highlight, selects one, then starts or fetches that
 * tab's activity through the local activity manager and hands its window view to
 * ActivityGroupManager. onCreate must run initView before initPos, because clickId uses the tab
 * text views and the manager that initView creates.
 */
package com.duowan.tqyx;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.ui.activity.ActivityCenter;
import com.duowan.tqyx.ui.activity.ExchangeActivity;
import com.duowan.tqyx.ui.activity.HomeActivity;
import com.duowan.tqyx.ui.activity.MineActivity;
import com.duowan.tqyx.ui.activity.TaskActivity;

public class MainActivityGroup extends ActivityGroup implements View.OnClickListener{
	private TextView tv_tab_home;
	private TextView tv_tab_activity;
	private TextView tv_tab_task;
	private TextView tv_tab_exchange;
	private TextView tv_tab_my;

	

	private LinearLayout ll_tab_menu_home;
	private LinearLayout ll_tab_menu_activity;
	private LinearLayout ll_tab_menu_task;
	private LinearLayout ll_tab_menu_exchange;
	private LinearLayout ll_tab_menu_my;
	
	private FrameLayout container;
	
	private ActivityGroupManager manager = null;
	
	private static final String HOME = "home";
	private static final String ACTIVITY = "activity";
	private static final String TASK = "task";
	private static final String EXCHANGE = "exchange";
	private static final String MY = "my";
	
	/**
	 * Tab position from 1 to 5; any other value falls back to the home tab in initPos.
	 */
	private int nStartPos =  1;
	// 启动主页面
	public static String STARTPOS = "pos";
	/**
	 * CLEAR_TOP with SINGLE_TOP means that when this activity is already in the task, the
	 * activities above it are closed and the running instance gets onNewIntent instead of a new
	 * instance being made.
	 */
	public static void startMain(Context context, int nPos)
	{
		Intent intent = new Intent(context, MainActivityGroup.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		intent.putExtra(STARTPOS, nPos);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		Intent intent = getIntent();
		if (intent != null)
		{
			// A missing extra gives 1, the home tab.
			nStartPos = intent.getIntExtra(STARTPOS, 1);
		}
		
		// The login manager is set up here, before StartShortCutLogin calls into it.
		LoginRegisterManager.GetInstance().InitMgr();
		
        initView();
        StartShortCutLogin();
        initPos();
	 }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one the
		// activity was created with.
		setIntent(intent);
		if (intent != null) {
			nStartPos = intent.getIntExtra(STARTPOS, 1);
		}
		
		initPos();
	}
	
	
	private void initView(){
		ll_tab_menu_home = (LinearLayout)findViewById(R.id.ll_tab_menu_home);
		ll_tab_menu_activity = (LinearLayout)findViewById(R.id.ll_tab_menu_activity);
		ll_tab_menu_task = (LinearLayout)findViewById(R.id.ll_tab_menu_task);
		ll_tab_menu_exchange = (LinearLayout)findViewById(R.id.ll_tab_menu_exchange);
		ll_tab_menu_my = (LinearLayout)findViewById(R.id.ll_tab_menu_my);
		
		tv_tab_home = (TextView)findViewById(R.id.tv_menu_home);
		tv_tab_activity = (TextView)findViewById(R.id.tv_menu_activity);
		tv_tab_task = (TextView)findViewById(R.id.tv_menu_tesk);
		tv_tab_exchange = (TextView)findViewById(R.id.tv_menu_exchange);
		tv_tab_my = (TextView)findViewById(R.id.tv_menu_my);
		
		
		ll_tab_menu_home.setOnClickListener(this);
		ll_tab_menu_activity.setOnClickListener(this);
		ll_tab_menu_task.setOnClickListener(this);
		ll_tab_menu_exchange.setOnClickListener(this);
		ll_tab_menu_my.setOnClickListener(this);

		container = (FrameLayout)findViewById(R.id.content);
		manager = new ActivityGroupManager();
		manager.setContainer(container);
	}
	
	
	 /**
	  * The shortcut login runs only when the stored user id is above zero; zero or a negative id
	  * skips it.
	  */
	 protected void StartShortCutLogin()
	 {
        if(UserConfig.getInstance().getYyuid() > 0)
        {
            LoginRegisterManager.GetInstance().shortcutLogin(
                    UserConfig.getInstance().getYyuid() );
        }
	 }
	
	
	@Override
	public void onClick(View v) {
		clickId(v.getId());
	}
	
	
	private void initPos()
	{
		// For example, nStartPos 3 selects the task tab, while 0 or 6 selects home.
		switch(nStartPos)
		{
		case 1:
			clickId(R.id.ll_tab_menu_home);
			break;
		case 2:
			clickId(R.id.ll_tab_menu_activity);
			break;
		case 3:
			clickId(R.id.ll_tab_menu_task);
			break;
		case 4:
			clickId(R.id.ll_tab_menu_exchange);
			break;
		case 5:
			clickId(R.id.ll_tab_menu_my);
			break;
		default:
			clickId(R.id.ll_tab_menu_home);
			break;
		}
	}

	private void clickId(int id) {
		// Each tab passes its index 0 to 4 and a fixed string key. An unknown id falls to default
		// and changes nothing, so the highlight stays where it was.
		switch (id) {
		case R.id.ll_tab_menu_home:
			clearSelection();
			tv_tab_home.setSelected(true);
			switchActivity(0, HOME, HomeActivity.class);
			
			break;
		case R.id.ll_tab_menu_activity:
			clearSelection();
			tv_tab_activity.setSelected(true);
			switchActivity(1, ACTIVITY, ActivityCenter.class);
			
			break;
		case R.id.ll_tab_menu_task:
			clearSelection();
			tv_tab_task.setSelected(true);
			switchActivity(2, TASK, TaskActivity.class);
			break;
		case R.id.ll_tab_menu_exchange:
			clearSelection();
			tv_tab_exchange.setSelected(true);
			switchActivity(3, EXCHANGE, ExchangeActivity.class);
			
			break;
		case R.id.ll_tab_menu_my:
			clearSelection();
			tv_tab_my.setSelected(true);
			switchActivity(4, MY, MineActivity.class);
			
			break;
		default:
			break;
		}
	}


	

	/**
	 * The string id keys the activity in the local activity manager. Each tab builds the same
	 * intent every time, so a repeat switch reuses the activity kept under that key instead of
	 * making a new one.
	 */
	private View getActivityView(String id,Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		return getLocalActivityManager().startActivity(id, intent).getDecorView();
	}
	
	private void switchActivity(int num,String id,Class<?> clazz){
		// num is the tab index, handed to the manager along with the view to show.
		manager.showContainer(num, getActivityView(id, clazz));
	}


	/**
	 * Runs before every selection, so only one tab's text is selected at a time.
	 */
	private void clearSelection(){
		tv_tab_home.setSelected(false);
		tv_tab_activity.setSelected(false);
		tv_tab_task.setSelected(false);
		tv_tab_exchange.setSelected(false);
		tv_tab_my.setSelected(false);
	}
	

}
