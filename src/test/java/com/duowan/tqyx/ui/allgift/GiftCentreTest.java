package com.duowan.tqyx.ui.allgift;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.activity.AllGiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 gift centre: filters, sort tabs, paging. */
@RunWith(RobolectricTestRunner.class)
public class GiftCentreTest {
    private AllGiftActivity a;

    private ListView list(int page) {
        PageViewAllGiftAdapter p = (PageViewAllGiftAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        return (ListView) p.mArrayList.get(page).findViewById(R.id.list_allgift);
    }

    private List<String> names(int page) {
        ListView l = list(page);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.text_giftname)).getText().toString());
        }
        return out;
    }

    private void open() {
        TestEnv.backend();
        TestEnv.logout();
        a = Robolectric.buildActivity(AllGiftActivity.class, new Intent()).setup().get();
        TestEnv.waitFor(() -> names(0).size() == 10 && names(2).size() == 10);
    }

    private void filter(int... radios) {
        a.findViewById(R.id.text_3).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.div_choose).getVisibility());
        for (int id : radios) a.findViewById(id).performClick();
        a.findViewById(radios.length == 0 ? R.id.btn_reset : R.id.btn_ok).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.div_choose).getVisibility());
    }

    private void waitFirst(int page, String name) {
        TestEnv.waitFor(() -> !names(page).isEmpty() && names(page).get(0).equals(name));
    }

    @Test
    public void filtersAndSortTabsNarrowAndOrderTheList() {
        open();
        filter(R.id.radio_web, R.id.radio_xinshouka);
        TestEnv.waitFor(() -> names(0).equals(Arrays.asList("仙侠问道新服礼包", "三国群英新手卡")));
        filter();
        TestEnv.waitFor(() -> names(0).size() == 10);
        filter(R.id.radio_jijiangfahao);
        TestEnv.waitFor(() -> names(0).equals(Arrays.asList("铁血战线珍藏武器", "剑影江湖独家礼包", "天域幻想公测礼包")));
        filter();

        a.findViewById(R.id.text_1).performClick();
        waitFirst(1, "剑影江湖激活码");
        // the score tab sorts best first; tapping it again turns the order round
        a.findViewById(R.id.ll_text2).performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(names(2).get(0).startsWith("星海战纪"));
        a.findViewById(R.id.ll_text2).performClick();
        waitFirst(2, "海岛大亨激活码");

        ListView l = list(2);
        l.getAdapter().getView(0, null, l).findViewById(R.id.btn_code).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Tq_giftDetailUI.class.getName(), detail.getComponent().getClassName());
        assertEquals("1010", detail.getStringExtra("giftId"));
        assertEquals("ACT_KA", detail.getStringExtra("actType"));
    }

    @Test
    public void scrollingToTheEndLoadsEachPageOnce() {
        open();
        ListView l = list(0);
        for (int k = 0; k < 2; k++) {
            l.setSelection(l.getAdapter().getCount() - 1);
            TestEnv.settle(200);
            shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestEnv.settle(1000);
        }
        List<String> all = names(0);
        assertTrue(all.size() > 10);
        assertEquals(all.size(), new HashSet<>(all).size());
    }
}
