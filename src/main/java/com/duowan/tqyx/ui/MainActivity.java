/*
 * Home screen: a toolbar avatar, a navigation drawer showing user info, a search field, three
 * shortcut buttons, and a pull-to-refresh game list whose header holds an auto-scrolling ad
 * carousel with page dots. onCreate sets the layout, builds the list header, footer and adapters
 * in InitUI, then starts login and the first fetches of games and ads through NativeMgr. The
 * NativeMgr callbacks store results in fields and post R.id message codes to mHandler, which
 * updates the adapter, the dots and the refresh indicator. The drawer header is refilled on resume
 * and on each GotUserInfoEvent. Pages for the current user check the login state first and send
 * logged-out users to the login screen.
 */
package com.duowan.tqyx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.ImagePagerAdapter;
import com.duowan.tqyx.adapter.IndexGameListAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.common.event.GotUserInfoEvent;
import com.duowan.tqyx.common.event.LogoutEvent;
import com.duowan.tqyx.config.ImageMgr;
import com.duowan.tqyx.config.LoginUserData;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.nativefunc.IndexGameList;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.ui.activity.Tq_myBook;
import com.duowan.tqyx.ui.activity.Tq_myGift;
import com.duowan.tqyx.utils.DensityUtil;
import com.duowan.tqyx.widget.AutoScrollViewPager;
import com.duowan.tqyx.widget.CircleImageView;
import com.duowan.tqyx.widget.MyListView;
import com.duowan.tqyx.widget.RefreshableView;
import com.yy.hiidostatis.api.HiidoSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity1
        implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * Ad carousel inside the list header; auto-scroll runs between onResume and onPause.
     */
    private AutoScrollViewPager viewpagerTabs;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Holds one dot view per ad and is rebuilt on each successful ad fetch.
     */
    private LinearLayout llPoints;//坐标
    private TextView more_code;  //更好福利
    /**
     * Last page number reported for the game list; load-more asks for the page after it. It stays
     * unchanged when the page string does not parse.
     */
    private int currentPage=0;
    private TextView textMore;
    private ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.iv_avatar)
    ImageView avatar;

    /**
     * A logged-in user gets the drawer opened; anyone else is sent to the login screen.
     */
    @OnClick(R.id.iv_avatar)
    public void onAvatarClick()
    {
        if(UserCurrentData.GetInstance().ismIsLogin())
        {
            this.openIndexMenu();
        }
        else
        {
            Intent jumpIntent = new Intent();
            jumpIntent.setClass(mContext, Tq_loginIndexUI.class);
            startActivity(jumpIntent);
        }
    }

    @BindView(R.id.et_search)
    EditText search;

    @BindView(R.id.refreshableLinearLayout1)
    RefreshableView refreshLayout;

    @BindView(R.id.btn_activity_center)
    Button activity_center;

    @OnClick(R.id.btn_activity_center)
    public void openActivityCenter(){
        Intent intent = new Intent(mContext,Tq_activityCenterActivity.class);
        startActivity(intent);
    }
    @BindView(R.id.btn_game_gift)
    Button game_gift;

    @OnClick(R.id.btn_game_gift)
    public void openGameGift(){
        Intent jumpIntent = new Intent(mContext,Tq_giftUI.class);//游戏礼包ui
        startActivity(jumpIntent);
    }

    @BindView(R.id.btn_news_express)
    Button news_express;
    @OnClick(R.id.btn_news_express)
    public void openNewsExpress(){
        Intent intent = new Intent(mContext,Tq_newsExpressUI.class);//新闻专递
        startActivity(intent);
    }

    @BindView(R.id.listview1)
    MyListView listView;
    /**
     * Game list built up across pages; each refresh replaces it and each load-more grows it.
     */
    private IndexGameList indexGameList;
    /**
     * Latest non-empty ad list, read by mHandler and by the page listener.
     */
    private IndexAd2InfoPlan indexAd2InfoPlan;
    private IndexGameListAdapter adapter;
    /**
     * Drawer header views, looked up in InitUI and filled by SetUserInfo.
     */
    CircleImageView leftAvator;
    TextView userName;
    TextView userLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(mContext);
        setContentView(R.layout.activity_main);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // Order matters: InitUI creates the adapters and the dot container that mHandler uses once
        // the fetches started by getServiceData report back.
        InitUI();
        InitMgr();
        StartShortCutLogin();
        getServiceData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to the HiidoSDK statistics service; onPause closes that report.
        HiidoSDK.instance().onResume(1000L, MainActivity.class.getSimpleName());
        viewpagerTabs.startAutoScroll();
        // Refills the drawer header each time the screen returns to the front, so a login or
        // logout made on another screen shows up here.
        SetUserInfo();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        HiidoSDK.instance().onPause(MainActivity.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
        viewpagerTabs.stopAutoScroll();
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


         // The three personal pages need a login: a logged-in user goes to the page and the drawer
         // is closed, while others go to the login screen. Settings opens without any check.
         if (id == R.id.nav_my_gift) {
            if(UserCurrentData.GetInstance().ismIsLogin())
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_myGift.class);
                mContext.startActivity(jumpIntent);
                closeIndexMenu();
            }
            else
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_loginIndexUI.class);
                mContext.startActivity(jumpIntent);
            }

        }
        else if (id == R.id.nav_my_taohao) {
            if(UserCurrentData.GetInstance().ismIsLogin())
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_myTaohao.class);
                mContext.startActivity(jumpIntent);
                closeIndexMenu();
            }
            else
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_loginIndexUI.class);
                mContext.startActivity(jumpIntent);
            }

        }
        else if (id == R.id.nav_my_book) {
            if(UserCurrentData.GetInstance().ismIsLogin())
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_myBook.class);
                mContext.startActivity(jumpIntent);
                closeIndexMenu();
            }
            else
            {
                Intent jumpIntent = new Intent();
                jumpIntent.setClass(mContext, Tq_loginIndexUI.class);
                mContext.startActivity(jumpIntent);
            }

        }
        else if (id == R.id.nav_setting) {
            Intent jumpIntent = new Intent();
            jumpIntent.setClass(mContext, Tq_settingUI.class);
            mContext.startActivity(jumpIntent);
        }

        // Runs for every item, including items that already closed the drawer above or that went
        // to login.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts both fetches at once; each reports back to mHandler on its own.
     */
    private void getServiceData()
    {
        GetIndexGameListRefresh();
        GetIndexAd2InfoPlan_topPage();
    }

    //刷新获取游戏列表的数据。
    private void GetIndexGameListRefresh()
    {
        // Requests page 0. A null result or a non-zero code posts refreshDataFailed. Success with
        // an empty list posts stopRefresh and keeps the old list. Success with items replaces
        // indexGameList and posts refreshList.
        NativeMgr.GetInstance().GetIndexGameList(new NativeCallBack() {
            @Override
            public void GetIndexGameList(IndexGameList data) {
                super.GetIndexGameList(data);
                if (data == null) {
                    mHandler.sendEmptyMessage(R.id.refreshDataFailed);
                }
                else if (data.getCode() == 0) {//成功
                    IndexGameList.ChildResult result = data.getResult();
                    if (result == null || result.getList() == null || result.getList().size() == 0) {
                        mHandler.sendEmptyMessage(R.id.stopRefresh);
                    }
                    else
                    {
                        indexGameList = data;
                        try {
                            // A page string that is not a number leaves currentPage at its
                            // previous value.
                            currentPage = Integer.parseInt(result.getPage());
                        } catch (NumberFormatException e) {
                        }
                        mHandler.sendEmptyMessage(R.id.refreshList);
                    }
                }
                else
                {
                    mHandler.sendEmptyMessage(R.id.refreshDataFailed);
                }
            }
        }, 0);
    }
    private void GetIndexGameListLoadMore(int page)
    {
        // Fetches only when nothing is loaded yet or page does not exceed page_total. Example:
        // with page_total 3 and currentPage 3, page 4 is requested; once currentPage is 4, no
        // request is made.
        if(indexGameList == null || indexGameList.getResult()==null || page<=indexGameList.getResult().getPage_total()) {
            int pageNew = page + 1;
            NativeMgr.GetInstance().GetIndexGameList(new NativeCallBack() {
                @Override
                public void GetIndexGameList(IndexGameList data) {
                    super.GetIndexGameList(data);
                    if (data == null) {
                        mHandler.sendEmptyMessage(R.id.loadMoreIndexGameListFailed);
                    }
                    else
                    if (data.getCode() == 0) {//成功
                        IndexGameList.ChildResult result = data.getResult();
                        if (result == null || result.getList() == null || result.getList().size() == 0) {
                            mHandler.sendEmptyMessage(R.id.stopLoading);
                        }
                        else
                        {
                            if(indexGameList != null && indexGameList.getResult()!=null && indexGameList.getResult().getList() != null) {
                                // The old items are inserted in front of the new page, so the new
                                // response holds the full list in display order before it replaces
                                // indexGameList. Example: 20 loaded plus 10 new gives 30, with the
                                // old 20 first.
                                result.getList().addAll(0, indexGameList.getResult().getList());
                            }
                            indexGameList = data;
                            try {
                                currentPage = Integer.parseInt(result.getPage());
                            } catch (NumberFormatException e) {
                            }
                            mHandler.sendEmptyMessage(R.id.refreshList);
                        }

                    }
                    else
                    {
                        mHandler.sendEmptyMessage(R.id.loadMoreIndexGameListFailed);
                    }

                }
            }, pageNew);
        }
    }
    private void GetIndexAd2InfoPlan_topPage()
    {
        // A null response, or a success with an empty ad list, posts nothing, so the carousel
        // keeps its previous ads; only a non-zero code posts getHomeAdFailed.
        NativeMgr.GetInstance().GetIndexAd2InfoPlan_topPage(new NativeCallBack() {
            @Override
            public void GetIndexAd2InfoPlan_topPage(IndexAd2InfoPlan data) {
                super.GetIndexAd2InfoPlan_topPage(data);
                if (data != null)
                {
                    if (data.getCode() == 0)
                    {
                        if (data.getResult() == null || data.getResult().size() == 0) {
                        } else {
                            indexAd2InfoPlan = data;
                            mHandler.sendEmptyMessage(R.id.getHomeAdSuccess);
                        }
                    }
                    else {
                        mHandler.sendEmptyMessage(R.id.getHomeAdFailed);
                    }
                }
            }
        });
    }
    private void getIndexGameListFailed()
    {

    }
    private void stopRefresh()
    {
        refreshLayout.finishRefreshing();
    }
    /**
     * Ends the same indicator as stopRefresh; the load-more paths call this one.
     */
    private void stopLoading()
    {
        refreshLayout.finishRefreshing();
    }

    //初始化ViewPager上面的几个缩影图
    private int previousSelectPosition = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, so the view updates posted
     * by NativeMgr callbacks run on that thread. The message codes are R.id values.
     */
    private Handler mHandler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                case R.id.getHomeAdSuccess:
                    // Rebuilds the dots: one 7dp dot per ad, each 7dp left of the previous, all
                    // disabled. Then only the current one is enabled. previousSelectPosition is
                    // first reduced modulo the new ad count, so it indexes one of the new dots.
                    llPoints.removeAllViews();
                    for(IndexAd2InfoPlan.AdInfo info: indexAd2InfoPlan.getResult())
                    {
                        View view = new View(mContext);
                        view.setBackgroundResource(R.drawable.viewpager_points_state_drawable);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,7),DensityUtil.dip2px(mContext,7));
                        lp.leftMargin = DensityUtil.dip2px(mContext,7);
                        view.setLayoutParams(lp);
                        view.setEnabled(false);

                        llPoints.addView(view);
                    }

                    previousSelectPosition %= indexAd2InfoPlan.getResult().size();
                    llPoints.getChildAt(previousSelectPosition).setEnabled(true);

                    // The ad list goes to the carousel after the dots are rebuilt, so dots and
                    // pages match in count.
                    pagerAdapter.setImageUrlList(indexAd2InfoPlan.getResult());
                    break;
                case R.id.getHomeAdFailed:
                    Log.e("GetIxAd2InfoPln_topPage", "获取失败");
                    break;
                case R.id.refreshDataFailed:
                    stopRefresh();
                    getIndexGameListFailed();
                    break;
                case R.id.loadMoreIndexGameListFailed:
                    stopLoading();
                    getIndexGameListFailed();
                    break;
                // Rebinds the whole stored list and ends the indicator, whether a refresh or a
                // load-more posted it.
                case R.id.refreshList:
                    adapter.setIndexGameList(indexGameList);
                    adapter.notifyDataSetChanged();
                    stopRefresh();
                    stopLoading();

                    break;
                case R.id.stopRefresh:
                    stopRefresh();

                    break;
                case R.id.stopLoading:
                    stopLoading();
                    break;
            }
            // Returning false lets Handler run its own handleMessage as well, which does nothing
            // here.
            return false;
        }
    });

    //重写ViewPager的监听器
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageSelected(int position)
        {
            // Skips the update when no dot exists at the remembered index, for example before any
            // ads have arrived. Otherwise the enabled state moves to position modulo the ad count;
            // with 3 ads, position 7 enables dot 1.
            if(llPoints.getChildAt(previousSelectPosition) != null) {
                llPoints.getChildAt(previousSelectPosition).setEnabled(false);

                if (indexAd2InfoPlan.getResult() != null && indexAd2InfoPlan.getResult().size() != 0) {
                    int size = indexAd2InfoPlan.getResult().size();

                    llPoints.getChildAt(position % size).setEnabled(true);

                    previousSelectPosition = position % size;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float v, int positionOffsetL)
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }


    //初始化SDK
    protected void InitMgr()
    {
        LoginRegisterManager.GetInstance().InitMgr();
    }

    //快捷登录
    protected void StartShortCutLogin()
    {
        // Only a stored id above zero triggers shortcut login; zero or a negative id skips it.
        if (UserConfig.getInstance().getYyuid() > 0)
        {
            LoginRegisterManager.GetInstance().shortcutLogin(UserConfig.getInstance().getYyuid());
        }
    }
    protected void InitUI()
    {
        // Pressing the search field opens the search screen on ACTION_DOWN. Returning false leaves
        // the touch to the field's own handling as well.
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    Intent intent = new Intent(mContext,Tq_searchUI.class);
                    startActivity(intent);
                }
               return false;
            }
        });
//初始化活动轮播图
        View header=getLayoutInflater().inflate(R.layout.listview_header_of_welcome_ui, null);
        viewpagerTabs = (AutoScrollViewPager) header.findViewById(R.id.viewpager_news_tabs);
        viewpagerTabs.setSwipeScrollDurationFactor(2);
        viewpagerTabs.setAutoScrollDurationFactor(2);
        viewpagerTabs.setOffscreenPageLimit(3);
        viewpagerTabs.setPageMargin((int) getResources().getDimension(R.dimen.listview_item_horizontal_padding));

        // indexAd2InfoPlan is still null here because the fetch starts after InitUI, so the
        // adapter starts without ads and mHandler supplies them later through setImageUrlList.
        pagerAdapter = new ImagePagerAdapter(mContext, indexAd2InfoPlan==null?null:indexAd2InfoPlan.getResult(), getLayoutInflater()).setInfiniteLoop(false);
        viewpagerTabs.setAdapter(pagerAdapter);
        viewpagerTabs.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpagerTabs.setCurrentItem(0);

        llPoints = (LinearLayout) header.findViewById(R.id.ll_points);
        more_code=(TextView) header.findViewById(R.id.tv_more_gift);
        more_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,Tq_moreGiftUI.class);
                startActivity(intent);
            }
        });


        // Header and footer are added before setAdapter, as older ListView versions require.
        listView.addHeaderView(header);
        View inflate = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) inflate.findViewById(R.id.text_more);
        progressBar = (ProgressBar) inflate.findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer text asks for the page after currentPage, the same as
                // scrolling to the end.
                GetIndexGameListLoadMore(currentPage);
            }
        });
        listView.addFooterView(inflate);
        refreshLayout.setListView(listView);
        adapter = new IndexGameListAdapter(mContext,getLayoutInflater());
        listView.setAdapter(adapter);
        // Pull-to-refresh repeats both initial fetches.
        refreshLayout.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh()
            {
                GetIndexGameListRefresh();
                GetIndexAd2InfoPlan_topPage();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Load-more starts when scrolling stops with the last row visible. getCount
                // includes the header and footer, so the footer itself must be on screen.
                if (scrollState ==SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1){
                    GetIndexGameListLoadMore(currentPage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // getHeaderView(0) returns the drawer's first header. Its avatar opens the account page
        // when logged in and the login screen otherwise.
        View headerLayout = navigationView.getHeaderView(0);
        leftAvator = (CircleImageView) headerLayout.findViewById(R.id.pic_user);
        leftAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserCurrentData.GetInstance().ismIsLogin())
                {
                    Intent jumpIntent = new Intent();
                    jumpIntent.setClass(mContext, Tq_safeUi.class);
                    mContext.startActivity(jumpIntent);
                }
                else
                {
                    Intent jumpIntent = new Intent();
                    jumpIntent.setClass(mContext, Tq_loginIndexUI.class);
                    mContext.startActivity(jumpIntent);
                }

            }
        });

        userName = (TextView) headerLayout.findViewById(R.id.text_username);
        userLevel = (TextView) headerLayout.findViewById(R.id.text_userlevel);

    }

    public void openIndexMenu() {
        drawer.openDrawer(navigationView);
    }

    public void closeIndexMenu() {
        drawer.closeDrawer(navigationView);
    }
    @Override
    protected void onDestroy()
    {
        // Unregisters before super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(mContext);

        super.onDestroy();

    }

    /**
     * There are three cases. Logged in with data shows the nickname, the level and the cached
     * bitmap, or a logged-in placeholder. Data present but logged out shows defaults and the
     * logged-out images. No data shows defaults and resets only the drawer avatar, leaving the
     * toolbar avatar unchanged.
     */
    private void SetUserInfo()
    {
        LoginUserData data = UserCurrentData.GetInstance().getmUserLoginInfo();
        if(data != null && data.data != null) {
            boolean blogin = UserCurrentData.GetInstance().ismIsLogin();
            userName.setText(blogin ? data.data.getNickName() : getString(R.string.usernamedefault));
            // Example: level 5 gives "lv 5"; this text is shown only when logged in.
            String s = "lv " + data.data.getLevel();
            userLevel.setText(!blogin ? getString(R.string.leveldefault) : s);
            Bitmap bitmap = ImageMgr.GetInstance().GetImage(data.getStrPicName());
            if (blogin) {
                if (bitmap != null) {
                    leftAvator.setImageBitmap(bitmap);
                    avatar.setImageBitmap(bitmap);
                } else {
                    leftAvator.setImageResource(R.drawable.userpic_logined);
                    avatar.setImageResource(R.drawable.userpic_logined);
                }
            } else {
                leftAvator.setImageResource(R.drawable.userpic);
                avatar.setImageResource(R.drawable.passportpic_white);

            }
        }
        else
        {
            userName.setText(getString(R.string.usernamedefault));
            userLevel.setText(getString(R.string.leveldefault));
            leftAvator.setImageResource(R.drawable.userpic);
        }
    }
    /**
     * Runs on the main thread and resets only the toolbar avatar; the drawer header changes at the
     * next SetUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutMessage(LogoutEvent event)
    {

        avatar.setImageResource(R.drawable.passportpic_white);
    }
    /**
     * Runs on the main thread and redraws the drawer header and the toolbar avatar from the
     * current user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshIconEvent(GotUserInfoEvent event)
    {
        SetUserInfo();
    }


}
