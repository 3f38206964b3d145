/*
 * Robolectric tests of AllGiftActivity's gift lists, run signed out against TestEnv's backend,
 * covering the filter panel, the sort tabs, paging on scroll and the default picture in a reused
 * row. Each test calls open() first, which builds the activity into the shared field and waits for
 * the first rows. The helpers then read gift names and pictures straight from each ViewPager
 * page's list adapter. Loads finish after the clicks that start them, so most checks poll through
 * TestEnv.waitFor instead of reading once.
 */
package com.duowan.tqyx.ui.allgift;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.ui.activity.AllGiftActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 gift centre: filters, sort tabs, paging. */
@RunWith(RobolectricTestRunner.class)
public class GiftCentreTest {
    /**
     * Set by open(); every helper reads through it, so each test must call open() first.
     */
    private AllGiftActivity a;

    private ListView list(int page) {
        // Takes the page view by index from the adapter's mArrayList, not from the ViewPager's
        // current item, so any page can be read without swiping.
        return ((PageViewAllGiftAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).mArrayList.get(page).findViewById(R.id.list_allgift);
    }

    private List<String> names(int page) {
        ListView l = list(page);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            // A fresh row is built for each position with no convertView, so names covers every
            // adapter item, not just the rows on screen.
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.text_giftname)).getText().toString());
        }
        return out;
    }

    private void open() {
        TestEnv.backend();
        TestEnv.logout();
        a = Robolectric.buildActivity(AllGiftActivity.class, new Intent()).setup().get();
        // Pages 0 and 2 must both hold ten rows before a test goes on, since later checks index
        // page 2 at once.
        TestEnv.waitFor(() -> names(0).size() == 10 && names(2).size() == 10);
    }

    /** Opens the filter panel, checks the options and confirms; no options resets. */
    private void filter(String expected, int... radios) {
        a.findViewById(R.id.text_3).performClick();
        for (int id : radios) a.findViewById(id).performClick();
        a.findViewById(radios.length == 0 ? R.id.btn_reset : R.id.btn_ok).performClick();
        // The panel must close on both confirm and reset.
        assertEquals(View.GONE, a.findViewById(R.id.div_choose).getVisibility());
        // With no expected list, only the row count is checked; otherwise page 0 must show exactly
        // these names in this order.
        TestEnv.waitFor(() -> expected == null ? names(0).size() == 10 : String.join(",", names(0)).equals(expected));
    }

    @Test
    public void filtersAndSortTabsNarrowAndOrderTheList() {
        open();
        filter("仙侠问道新服礼包,三国群英新手卡", R.id.radio_web, R.id.radio_xinshouka);
        filter(null);
        filter("铁血战线珍藏武器,剑影江湖独家礼包,天域幻想公测礼包", R.id.radio_jijiangfahao);
        filter(null);

        a.findViewById(R.id.text_1).performClick();
        TestEnv.waitFor(() -> names(1).get(0).equals("剑影江湖激活码"));
        // the score tab sorts best first; tapping it again turns the order round
        a.findViewById(R.id.ll_text2).performClick();
        // Checked without waiting, so the first tap's order must be on page 2 as soon as the click
        // returns.
        assertTrue(names(2).get(0).startsWith("星海战纪"));
        a.findViewById(R.id.ll_text2).performClick();
        TestEnv.waitFor(() -> names(2).get(0).equals("海岛大亨激活码"));

        list(2).getAdapter().getView(0, null, list(2)).findViewById(R.id.btn_code).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Both extras are joined with a space so that one assertion checks them together.
        assertEquals("1010 ACT_KA", detail.getStringExtra("giftId") + " " + detail.getStringExtra("actType"));
    }

    @Test
    public void scrollingToTheEndLoadsEachPageOnce() {
        open();
        ListView l = list(0);
        for (int k = 0; k < 2; k++) {
            l.setSelection(l.getCount() - 1);
            TestEnv.settle(200);
            // State 0 is AbsListView's SCROLL_STATE_IDLE; calling the listener by hand makes the
            // list see a scroll that stopped on its last row.
            shadowOf(l).getOnScrollListener().onScrollStateChanged(l, 0);
            TestEnv.settle(1000);
        }
        // After two rounds the list must have grown past its first ten rows.
        assertTrue(l.getCount() > 10);
        // A row repeated by a page appended twice would make the set smaller than the row count.
        assertEquals(l.getCount(), new HashSet<>(names(0)).size());
    }

    @Test
    public void aRowReusedForAGiftWithoutPictureShowsTheDefault() {
        open();
        ListView l = list(0);
        int i = names(0).indexOf("三国群英新手卡"); // the stand-in has no picture for it
        // Built fresh, this gift's row shows the default bitmap; that instance is kept for the
        // final assertSame.
        Bitmap none = picture(l.getAdapter().getView(i, null, l));
        View row = TestEnv.scrollTo(l, i);
        TestEnv.waitFor(() -> { // until the rows around it show their pictures
            // Moves the main looper on 10 ms per poll so that posted picture loads can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return picture(l.getChildAt(0)) != none && picture(l.getChildAt(l.getChildCount() - 1)) != none;
        });
        // The row scrolled to must still hold the very same default instance after its neighbours
        // got theirs.
        assertSame(none, picture(row));
    }

    private static Bitmap picture(View row) {
        // The cast needs the ImageView to hold a RoundedDrawable; any other drawable throws
        // ClassCastException.
        return ((RoundedDrawable) ((ImageView) row.findViewById(R.id.pic_gift)).getDrawable()).getSourceBitmap();
    }
}
