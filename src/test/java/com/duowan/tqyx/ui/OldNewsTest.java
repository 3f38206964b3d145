package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old activity center and news express (per followed game, read time reported, article opened). */
@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {
    private static String text(Activity a) {
        return TestEnv.text(a.getWindow().getDecorView());
    }

    private static ListView list(Activity a) {
        ListView l = (ListView) a.findViewById(R.id.listview1);
        TestEnv.waitFor(() -> l.getChildCount() > 0);
        return l;
    }

    @Test
    public void activityCenterOpensTheActivityPage() {
        TestEnv.backend();
        Activity center = Robolectric.buildActivity(Tq_activityCenterActivity.class).setup().get();
        ListView rows = list(center);
        assertTrue(text(center).contains("幸运大转盘"));
        rows.getChildAt(3).performClick();
        Intent web = shadowOf(center).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("幸运大转盘", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("weburl").endsWith("/page/lottery"));
    }

    @Test
    public void newsOfAFollowedGameIsReadAndOpened() {
        TestEnv.backend();
        TestEnv.logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.newUser();
        NativeMgr.GetInstance().GetConcernGame(1, 101, new NativeCallBack());
        TestEnv.settle(1000);
        Activity news = Robolectric.buildActivity(Tq_newsExpressUI.class).setup().get();
        ListView games = list(news);
        assertEquals("星海战纪\n本周最热手游\n2\n", TestEnv.text(games.getChildAt(0))); // 2 unread
        games.getChildAt(0).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(101, open.getIntExtra("INTENT_GAME_ID", 0));

        Activity expand = Robolectric.buildActivity(Tq_newsExpressExpandUI.class, open).setup().get();
        ListView articles = list(expand);
        assertTrue(text(expand).contains("星海战纪赛季排行奖励公布"));
        articles.getChildAt(0).performClick();
        Intent article = shadowOf(expand).getNextStartedActivity();
        assertEquals("星海战纪新版本「深空远征」今日上线", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("weburl").endsWith("/page/news1"));

        Activity again = Robolectric.buildActivity(Tq_newsExpressUI.class).setup().get();
        ListView read = list(again);
        assertEquals("星海战纪\n本周最热手游\n", TestEnv.text(read.getChildAt(0)));

        TestEnv.logout();
        TestEnv.newUser(); // another user follows nothing
        Robolectric.buildActivity(Tq_newsExpressUI.class).setup();
        TestEnv.waitFor(() -> "获取资讯失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsLoggedOutSuggestsGames() {
        TestEnv.backend();
        TestEnv.logout();
        Activity news = Robolectric.buildActivity(Tq_newsExpressUI.class).setup().get();
        ListView games = list(news);
        assertTrue(text(news).contains("萌宠大作战"));
        games.getChildAt(0).performClick();
        assertEquals(103, shadowOf(news).getNextStartedActivity().getIntExtra("INTENT_GAME_ID", 0));
    }
}
