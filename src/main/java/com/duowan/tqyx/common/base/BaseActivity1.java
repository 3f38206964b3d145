package com.duowan.tqyx.common.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the screens that keep the activity as mContext. Their @BindView fields are bound as soon
 * as the layout is set.
 */
public class BaseActivity1 extends AppCompatActivity {
    protected Context mContext = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
