package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.TestEnv;
import com.duowan.tqyx.common.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 search: hot words, tips, results, history; J13 clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Activity open() {
        TestEnv.backend();
        Activity a = Robolectric.buildActivity(Tq_searchUI.class, new Intent()).setup().get();
        RecyclerView hot = a.findViewById(R.id.prv_hot_search);
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() > 0);
        return a;
    }

    private static List<String> rows(Activity a, int list, int text) {
        ListView l = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            out.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(text)).getText().toString());
        }
        return out;
    }

    private static View row(Activity a, int list, int i) {
        ListView l = a.findViewById(list);
        return l.getAdapter().getView(i, null, l);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void enter(Activity a, String keyword) {
        EditText e = a.findViewById(R.id.et_search_gift);
        e.setText(keyword);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void confirm(boolean ok) {
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.dlg_right : R.id.dlg_left).performClick();
    }

    @Test
    public void hotWordsTipsResultsAndHistory() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).deleteAllHistory();
        Activity a = open();
        // client, mobile and web hot words, each group padded to four so it starts at rank 1
        assertTrue(TestEnv.text(a.findViewById(R.id.prv_hot_search)).startsWith("1\n龙城霸业\n2\n天域幻想\n3\n铁血战线\n1\n星海战纪\n"));
        assertTrue(!shown(a, R.id.div_historywords));

        ((EditText) a.findViewById(R.id.et_search_gift)).setText("龙城");
        TestEnv.waitFor(() -> shown(a, R.id.div_searchtips));
        assertEquals(Arrays.asList("龙城霸业"), rows(a, R.id.list_tips, R.id.text_tips));
        row(a, R.id.list_tips, 0).performClick();
        TestEnv.waitFor(() -> shown(a, R.id.div_resultbody));
        assertTrue(!shown(a, R.id.div_searchtips));
        assertEquals(Arrays.asList("龙城霸业"), rows(a, R.id.list_searchreuslt, R.id.text_giftname));
        row(a, R.id.list_searchreuslt, 0).findViewById(R.id.div_root).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(Tq_gameDetailUI.class.getName(), game.getComponent().getClassName());
        assertEquals("201", game.getStringExtra(Tq_gameDetailUI.INTENT_GAME_ID));

        // back first closes the results
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(shown(a, R.id.div_body) && !shown(a, R.id.div_resultbody) && !a.isFinishing());
        ViewGroup hot = a.findViewById(R.id.prv_hot_search);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (TestEnv.text(hot.getChildAt(i)).endsWith("\n星海\n")) hot.getChildAt(i).performClick();
        }
        TestEnv.waitFor(() -> shown(a, R.id.div_resultbody) && rows(a, R.id.list_searchreuslt, R.id.text_giftname).equals(Arrays.asList("星海战纪")));

        enter(a, "没有这个游戏");
        TestEnv.waitFor(() -> shown(a, R.id.text_noresult) && !shown(a, R.id.list_searchreuslt));
        // an empty keyword sends nothing and hides the results
        enter(a, "");
        assertTrue(!shown(a, R.id.div_resultbody));

        Activity again = open();
        assertTrue(shown(again, R.id.div_historywords));
        assertEquals(Arrays.asList("没有这个游戏", "龙城霸业"), rows(again, R.id.list_history, R.id.text_historyrecord));
    }

    @Test
    public void clearingTheHistoryAsksFirst() {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAllHistory();
        Activity a = open();
        for (String k : Arrays.asList("星海", "龙城", "页游")) {
            enter(a, k);
            TestEnv.settle(20); // one search after another, each stamped later
        }
        TestEnv.waitFor(() -> shown(a, R.id.div_resultbody));
        row(a, R.id.list_history, 1).findViewById(R.id.btn_close).performClick();
        assertEquals("是否删除搜索历史记录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_tips)).getText().toString());
        confirm(false);
        assertEquals(3, db.getAllHistory().size());
        row(a, R.id.list_history, 1).findViewById(R.id.btn_close).performClick();
        confirm(true);
        assertEquals(Arrays.asList("页游", "星海"), rows(a, R.id.list_history, R.id.text_historyrecord));

        a.findViewById(R.id.btn_removeHistory).performClick();
        confirm(true);
        assertTrue(db.getAllHistory().isEmpty());
        assertTrue(!shown(a, R.id.div_historywords));
    }
}
