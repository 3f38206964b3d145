package com.duowan.tqyx.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 game detail, J15 its related gifts, J16 the old "more gifts" list, J20 following a game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static Activity game(int id) {
        TestEnv.backend();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Tq_gameDetailUI.class);
        i.putExtra(Tq_gameDetailUI.INTENT_GAME_ID, String.valueOf(id));
        Activity a = Robolectric.buildActivity(Tq_gameDetailUI.class, i).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(a.findViewById(R.id.listview1)).contains("相关礼包"));
        return a;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gameDetailShowsTheGameAndItsGifts() {
        TestEnv.logout();
        Activity a = game(101);
        String text = TestEnv.text(a.getWindow().getDecorView());
        assertTrue(text.contains("星海战纪\n预定\n太空题材即时战略手游"));
        assertTrue(text.contains("星海战纪新手礼包\n立即领取\n星海战纪珍稀礼包\n立即领取\n星海战纪老友回归礼包\n立即领取"));
        assertTrue(shown(a, R.id.tv_more_relate_gift));
        a.findViewById(R.id.btn_claim_relate_gift_3).performClick();
        Intent gift = shadowOf(a).getNextStartedActivity();
        assertEquals("1013", gift.getStringExtra("giftId"));
        assertEquals("ACT_KA", gift.getStringExtra("actType"));

        // more than three related gifts: the full list opens on its own screen
        a.findViewById(R.id.tv_more_relate_gift).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        Activity related = Robolectric.buildActivity(Tq_gameRelateGiftUI.class, more).setup().get();
        ListView list = related.findViewById(R.id.listview1);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(TestEnv.text(list).contains("星海战纪特权礼包"));
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_code).performClick();
        Intent tq = shadowOf(related).getNextStartedActivity();
        assertEquals("2001", tq.getStringExtra("giftId"));
        assertEquals("ACT_TEQUAN", tq.getStringExtra("actType"));

        Activity one = game(303);
        assertTrue(shown(one, R.id.ll_whole_item_1));
        assertFalse(shown(one, R.id.ll_whole_item_2) || shown(one, R.id.tv_more_relate_gift));
        assertTrue(Robolectric.buildActivity(Tq_gameDetailUI.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void moreGiftsListsTheOldListPageByPageAndOpensGifts() {
        Activity a = game(101);
        a.findViewById(R.id.tv_more_gift).performClick();
        Activity m = Robolectric.buildActivity(Tq_moreGiftUI.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView l = m.findViewById(R.id.listview1);
        TestEnv.waitFor(() -> l.getAdapter().getCount() == 10);
        // the old API answers on its own threads: one that dies would end the app on a device
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        for (int k = 0; k < 2; k++) { // the second scroll to the end finds no further page
            shadowOf(l).getOnScrollListener().onScrollStateChanged(l, 0);
            TestEnv.settle(1000);
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(died[0]);
        assertEquals(13, l.getAdapter().getCount());
        l.getAdapter().getView(0, null, l).findViewById(R.id.btn_claim).performClick();
        Intent gift = shadowOf(m).getNextStartedActivity();
        assertEquals("1011", gift.getStringExtra("giftId"));
        Activity detail = Robolectric.buildActivity(Tq_giftDetailUI.class, gift).setup().get();
        TestEnv.waitFor(() -> TestEnv.text(detail.getWindow().getDecorView()).contains("金色步枪皮肤"));
    }

    @Test
    public void followingAGameShowsItOnHome() {
        TestEnv.logout();
        Activity guest = game(303);
        guest.findViewById(R.id.btn_follow).performClick();
        TestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Tq_loginIndexUI.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MainActivityGroup.class, new Intent()).setup(); // the app starts, then the user signs in
        TestEnv.newUser();
        Activity a = game(303);
        Button follow = a.findViewById(R.id.btn_follow);
        follow.performClick();
        TestEnv.waitFor(() -> "已预定".contentEquals(follow.getText()));
        assertFalse(follow.isEnabled());
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(game(303).findViewById(R.id.btn_follow).isEnabled());

        Activity group = Robolectric.buildActivity(MainActivityGroup.class, new Intent()).setup().get(); // next start
        Activity home = ((ActivityGroup) group).getLocalActivityManager().getActivity("home");
        RecyclerView followed = home.findViewById(R.id.rv_attention);
        TestEnv.waitFor(() -> followed.getAdapter().getItemCount() == 1 && followed.getChildCount() == 1);
        assertEquals("海岛大亨\n", TestEnv.text(followed));
        followed.getChildAt(0).findViewById(R.id.iv_round_image).performClick();
        assertEquals("303", shadowOf(group).getNextStartedActivity().getStringExtra(Tq_gameDetailUI.INTENT_GAME_ID));
    }
}
