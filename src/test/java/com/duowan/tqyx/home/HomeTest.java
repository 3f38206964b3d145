package com.duowan.tqyx.home;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.adapter.HomeAutoScrollPagerAdapter;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.AllGiftActivity;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.ui.activity.TaskGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09 home tab, J10 banner and cells by objType. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Activity group;
    private Activity home;

    private void openHome() {
        TestEnv.backend();
        group = Robolectric.buildActivity(MainActivityGroup.class, new Intent()).setup().get();
        home = ((ActivityGroup) group).getLocalActivityManager().getActivity("home");
        RecyclerView web = home.findViewById(R.id.rv_hottest_web);
        LinearLayout dots = home.findViewById(R.id.ll_points);
        TestEnv.waitFor(() -> dots.getChildCount() > 0 && web.getAdapter().getItemCount() > 0);
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click guard lets the next tap through
        return shadowOf(group).getNextStartedActivity();
    }

    private Intent tapAd(int i) {
        ViewPager pager = home.findViewById(R.id.viewpager_news_tabs);
        ((HomeAutoScrollPagerAdapter) pager.getAdapter()).getView(i, null, pager).performClick();
        return shadowOf(group).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannerListsAndMoreLinksOpenGiftCentre() {
        TestEnv.logout();
        openHome();
        ViewPager pager = home.findViewById(R.id.viewpager_news_tabs);
        LinearLayout dots = home.findViewById(R.id.ll_points);
        TextView title = home.findViewById(R.id.tv_ad_title);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertEquals("星海战纪新手礼包火热领取", title.getText().toString());
        pager.setCurrentItem(2, false);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertEquals("至尊礼包积分竞拍进行中", title.getText().toString());

        String text = TestEnv.text(home.getWindow().getDecorView());
        for (String s : Arrays.asList("我的关注", "星海战纪", "最新礼包", "铁血战线珍藏武器", "最热页游", "仙侠问道新服礼包",
                "最热端游", "龙城霸业回归礼包", "最热手游", "剑影江湖激活码")) {
            assertTrue(s, text.contains(s));
        }

        Intent newest = click(R.id.tv_newest_more);
        assertEquals(AllGiftActivity.class.getName(), newest.getComponent().getClassName());
        assertFalse(newest.hasExtra("giftType"));
        assertEquals(2, click(R.id.tv_hottest_more_pc).getIntExtra("giftType", 0));
        assertEquals(1, click(R.id.tv_hottest_more_mobile).getIntExtra("giftType", 0));
        Intent web = click(R.id.tv_hottest_more_web);
        assertEquals(3, web.getIntExtra("giftType", 0));
        // the gift centre opens on the web platform filter
        Activity centre = Robolectric.buildActivity(AllGiftActivity.class, web).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(centre.getWindow().getDecorView()).contains("海岛大亨激活码"));
        String list = TestEnv.text(centre.getWindow().getDecorView());
        assertFalse(list.contains("星海战纪") || list.contains("龙城霸业"));
    }

    @Test
    public void bannerAndCellsOpenWhatTheirObjTypeNames() {
        TestEnv.logout();
        openHome();
        Intent gift = tapAd(0);
        assertEquals(Tq_giftDetailUI.class.getName(), gift.getComponent().getClassName());
        assertEquals("1001", gift.getStringExtra("giftId"));
        assertEquals("ACT_KA", gift.getStringExtra("actType"));
        assertEquals("ACT_TEQUAN", tapAd(1).getStringExtra("actType"));
        // auctions, tasks and web pages ask a guest to log in first
        assertEquals(Tq_loginIndexUI.class.getName(), tapAd(2).getComponent().getClassName());

        TestEnv.newUser();
        Intent giftAuction = tapAd(2);
        assertEquals("3001", giftAuction.getStringExtra("giftId"));
        Activity a = Robolectric.buildActivity(GiftAuction.class, giftAuction).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(a.getWindow().getDecorView()).contains("传说装备自选箱"));
        Intent goodsAuction = tapAd(5);
        assertEquals("4001", goodsAuction.getStringExtra("goodId"));
        Activity g = Robolectric.buildActivity(GiftAuction.class, goodsAuction).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(g.getWindow().getDecorView()).contains("RGB机械键盘一把"));

        Intent task = tapAd(3);
        assertEquals(TaskGroupActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(505, task.getIntExtra(TaskGroupActivity.INTENT_TASK, 0));
        Intent webPage = tapAd(4);
        assertEquals(RewardDetailActivity.class.getName(), webPage.getComponent().getClassName());
        assertTrue(webPage.getStringExtra("weburl").endsWith("page/lottery"));
        assertEquals("幸运大转盘", webPage.getStringExtra("title"));
        Intent tab = tapAd(6);
        assertEquals(MainActivityGroup.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, tab.getIntExtra(MainActivityGroup.STARTPOS, 0));

        // a newest-gift cell opens that gift's detail
        RecyclerView newest = home.findViewById(R.id.rv_newest);
        newest.getChildAt(0).performClick();
        Intent cell = shadowOf(group).getNextStartedActivity();
        assertEquals(Tq_giftDetailUI.class.getName(), cell.getComponent().getClassName());
        assertEquals("1011", cell.getStringExtra("giftId"));
    }
}
