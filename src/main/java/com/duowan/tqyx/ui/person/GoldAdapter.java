package com.duowan.tqyx.ui.person;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Gold (金币) detail rows: what earned or spent the coins, the amount and the time.
 */
public class GoldAdapter extends ScoreAdapter {
    public GoldAdapter(Context context, LayoutInflater inflater) {
        super(inflater, "金币");
    }
}
