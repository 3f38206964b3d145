/*
 * Builds the home screen, which has an auto-scrolling ad pager with indicator dots and a title,
 * plus five horizontal lists of games and gifts. The base activity takes the layout from
 * getLayoutResId and sets up the toolbar through the two handle hooks; onCreate calls init to
 * attach adapters to the bound views and then sends two requests. The home-list response goes
 * straight into the five adapters. The ad response is stored in ads, and a message to a
 * main-looper handler then builds one dot per ad and passes the ads to the pager adapter.
 * MyOnPageChangeListener keeps the enabled dot and the title in step with the page, sharing ads
 * and previousSelectPosition with the handler.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.HomeAttentionAdapter;
import com.duowan.tqyx.adapter.HomeAutoScrollPagerAdapter;
import com.duowan.tqyx.adapter.HomeHottestAdapter;
import com.duowan.tqyx.adapter.HomeNewestAdapter;
import com.duowan.tqyx.common.base.BaseActivity;
import com.duowan.tqyx.model.element.AdInfo;
import com.duowan.tqyx.model.element.Gift;
import com.duowan.tqyx.model.entity.AdInfoEntity;
import com.duowan.tqyx.model.entity.GiftEntity;
import com.duowan.tqyx.model.home.HomeAdModel;
import com.duowan.tqyx.model.home.HomeModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_searchUI;
import com.duowan.tqyx.utils.DensityUtil;
import com.duowan.tqyx.widget.AutoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 首页界面
 */
public class HomeActivity extends BaseActivity {

    /**
     * Filled by HomeActivity$$ViewBinder, which assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.rv_attention)
    RecyclerView recyclerViewAttention;
    @BindView(R.id.rv_newest)
    RecyclerView recyclerViewNewest;
    @BindView(R.id.rv_hottest_web)
    RecyclerView recyclerViewHottestWeb;
    @BindView(R.id.rv_hottest_pc)
    RecyclerView recyclerViewHottestPc;
    @BindView(R.id.rv_hottest_mobile)
    RecyclerView recyclerViewHottestMobile;

    @BindView(R.id.viewpager_news_tabs)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_ad_title)
    TextView adTitle;

    @BindView(R.id.tv_newest_more)
    TextView newestMore;
    @BindView(R.id.tv_hottest_more_web)
    TextView hottestMoreweb;

    /**
     * Index of the dot that is currently enabled; the handler uses 0 for the first dot and title,
     * and the page listener keeps it within 0..size-1 by taking the page position modulo the ad
     * count.
     */
    private int previousSelectPosition = 0;

    private HomeHottestAdapter hottestAdapterMobile;
    private HomeHottestAdapter hottestAdapterPc;
    private HomeHottestAdapter hottestAdapterWeb;
    private HomeAttentionAdapter attentionAdapter;
    private HomeNewestAdapter newestAdapter;
    private HomeAutoScrollPagerAdapter pagerAdapter;

    private GiftEntity giftEntity = fakeGiftData();
    /**
     * Null until the ad response arrives; the getAds callback writes it, and the handler and the
     * page listener read it.
     */
    private HomeAdModel ads = null;

    private static final int HANDLER_WHAT_GET_HOME_AD = 101;

    /**
     * Bound to the main looper, so the dot views are created and added on the main thread,
     * whichever thread delivered the ad response.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_GET_HOME_AD:
                    // One size serves as the dot width, height and gap; for example, 7 dp on a
                    // density-2 screen gives about 14 px.
                    int length = DensityUtil.dip2px(HomeActivity.this, 7);
                    // Adds one dot per ad: with 4 ads the loop adds 4 disabled dots, then dot 0 is
                    // enabled and the title of ad 0 is shown.
                    for (int i = 0; i < ads.getData().size(); i++) {
                        View point = new View(HomeActivity.this);
                        point.setBackgroundResource(R.drawable.viewpager_points_state_drawable);
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(length, length);
                        params.leftMargin = length;    //圆点之间的间隙
                        point.setLayoutParams(params);
                        // Every dot starts disabled; the enabled state marks the selected one,
                        // both here and in the page listener.
                        point.setEnabled(false);
                        llPoints.addView(point);
                    }
                    llPoints.getChildAt(previousSelectPosition).setEnabled(true);
                    adTitle.setText(ads.getData().get(previousSelectPosition).getAdText());
                    pagerAdapter.setImageUrlList(ads);

                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, and for the plain
            // Handler built here that does nothing.
            return false;
        }
    });

    @OnClick(R.id.toolbar_right_image)
    void clickSearch() {
        // Reached through the binder's debounced listener on the toolbar's right image.
        Tq_searchUI.start(this);
    }

    @OnClick(R.id.tv_newest_more)
    void newestMore() {
        AllGiftActivity.start(this);
    }

    @OnClick(R.id.tv_hottest_more_web)
    void hottestMoreweb() {
        // The three more links differ only in the last argument: web passes 3, pc passes 2 and
        // mobile passes 1.
        AllGiftActivity.startGift(this, 0, 3);
    }

    @OnClick(R.id.tv_hottest_more_pc)
    void hottestMorepc() {
        AllGiftActivity.startGift(this, 0, 2);
    }

    @OnClick(R.id.tv_hottest_more_mobile)
    void hottestMoremobile() {
        AllGiftActivity.startGift(this, 0, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init reads the bound views, so they must already be set when super.onCreate returns.
        super.onCreate(savedInstanceState);

        init();

        // The requests start after init, because their callbacks write into the adapters that init
        // creates.
        getHomeList();
        getAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto scroll runs only while the activity is in the foreground; onPause stops it again.
        autoScrollViewPager.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        autoScrollViewPager.stopAutoScroll();
    }

    private void init() {

        autoScrollViewPager.setAutoScrollDurationFactor(6.0);
        autoScrollViewPager.setSwipeScrollDurationFactor(1.0);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        autoScrollViewPager.setOffscreenPageLimit(3);
        autoScrollViewPager.setPageMargin(0);
        pagerAdapter = new HomeAutoScrollPagerAdapter(this, getLayoutInflater());
        autoScrollViewPager.setAdapter(pagerAdapter);
        autoScrollViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        autoScrollViewPager.setCurrentItem(0);

        attentionAdapter = new HomeAttentionAdapter(this);
        // A GridLayoutManager with one span in horizontal orientation lays the items out as a
        // single row that scrolls sideways; the other four lists use the same setup.
        GridLayoutManager attentionGridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewAttention.setLayoutManager(attentionGridLayoutManager);
        recyclerViewAttention.setAdapter(attentionAdapter);

        newestAdapter = new HomeNewestAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewNewest.setLayoutManager(gridLayoutManager);
        recyclerViewNewest.setAdapter(newestAdapter);

        GridLayoutManager hottestGridLayoutManagerMobile = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        hottestAdapterMobile = new HomeHottestAdapter(this);
        recyclerViewHottestMobile.setLayoutManager(hottestGridLayoutManagerMobile);
        recyclerViewHottestMobile.setAdapter(hottestAdapterMobile);

        GridLayoutManager hottestGridLayoutManagerPc = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        hottestAdapterPc = new HomeHottestAdapter(this);
        recyclerViewHottestPc.setLayoutManager(hottestGridLayoutManagerPc);
        recyclerViewHottestPc.setAdapter(hottestAdapterPc);

        GridLayoutManager hottestGridLayoutManagerWeb = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        hottestAdapterWeb = new HomeHottestAdapter(this);
        recyclerViewHottestWeb.setLayoutManager(hottestGridLayoutManagerWeb);
        recyclerViewHottestWeb.setAdapter(hottestAdapterWeb);
    }

    /**
     * Keeps the dots and the ad title in step with the page the pager shows.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // No dot exists at the old index until the handler has built them, so page changes
            // before the ad response do nothing.
            if (llPoints.getChildAt(previousSelectPosition) != null) {
                llPoints.getChildAt(previousSelectPosition).setEnabled(false);
                if (ads.getData() == null || ads.getData().size() == 0)
                    return;
                int pointSize = ads.getData().size();
                // Page positions are folded onto the ad count: with 3 ads, position 7 gives 7 % 3
                // = 1, so dot 1 is enabled and ad 1's title is shown.
                llPoints.getChildAt(position % pointSize).setEnabled(true);
                previousSelectPosition = position % pointSize;
                adTitle.setText(ads.getData().get(position % pointSize).getAdText());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Builds a GiftEntity with status 200 and 40 gifts named name:0 to name:39, each with the text
     * "null" as its url.
     */
    private GiftEntity fakeGiftData() {
        GiftEntity giftEntity = new GiftEntity();
        giftEntity.setStatus(200);
        List<Gift> data = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Gift gift = new Gift();
            gift.setName("name:" + i);
            gift.setUrl("null");
            data.add(gift);
        }
        giftEntity.setData(data);

        return giftEntity;
    }

    private AdInfoEntity fakeAutoScrollViewPagerData() {
        AdInfoEntity adInfoEntity = new AdInfoEntity();
        adInfoEntity.setStatus(200);
        List<AdInfo> data = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            AdInfo adInfo = new AdInfo();
            adInfo.setActId(i);
            adInfo.setAdText("title" + i);
            adInfo.setAdImgUrl("http://img12.360buyimg.com/cms/jfs/t2728/330/4137093652/283939/5304385f/57ab1a7bN8f0f5ca7.jpg");
            data.add(adInfo);
        }
        adInfoEntity.setData(data);

        return adInfoEntity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void handleToobarTitle(TextView title) {
        // The base hook runs first, and then the title text is replaced.
        super.handleToobarTitle(title);
        title.setText("首页");
    }

    @Override
    protected void handleToolbarRightImage(ImageView toolbarRightImage) {
        // The base hook runs first, and then the search selector image replaces the icon.
        super.handleToolbarRightImage(toolbarRightImage);
        toolbarRightImage.setImageResource(R.drawable.selector_search_icon);
    }

    /**
     * 首页数据
     */
    private void getHomeList() {
        CustomNetwork customNetwork = new CustomNetwork();
        // Failures and error codes are ignored, so the lists stay as they were.
        customNetwork.homeList(new ResponseCallback(HomeModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
            }

            @Override
            public void onResponse(Object response) {
                HomeModel dataResult = (HomeModel) response;
                // Each list gets its own part of one response: mobile, client and web game gifts
                // fill the three hottest rows, games fill the attention row and the latest gifts
                // fill the newest row.
                hottestAdapterMobile.setData(dataResult.getData().getMobileGameGifts());
                hottestAdapterPc.setData(dataResult.getData().getClientGameGifts());
                hottestAdapterWeb.setData(dataResult.getData().getWebGameGifts());
                attentionAdapter.setData(dataResult.getData().getGames());
                newestAdapter.setData(dataResult.getData().getLatestGifts());
            }
        });
    }

    /**
     * 首页广告
     */
    private void getAds() {
        CustomNetwork customNetwork = new CustomNetwork();
        customNetwork.homeAd(new ResponseCallback(HomeAdModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
            }

            @Override
            public void onResponse(Object response) {
                // ads is stored before the check, so the page listener also sees a response that
                // turns out to be empty.
                ads = (HomeAdModel) response;
                if (ads != null && ads.getData() != null && ads.getData().size() > 0) {
                    // The message is sent only for a non-empty list, so the handler always has at
                    // least one ad and one dot to enable.
                    handler.sendEmptyMessage(HANDLER_WHAT_GET_HOME_AD);
                }
            }
        });
    }
}
