package com.duowan.tqyx.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.tqyx.R;

/**
 * Screen with the toolbar template: the layout from getLayoutResId() holds toolbar, toolbar_title,
 * toolbar_right_image and toolbar_right_text, which subclasses fill in through the handle hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;
    @BindView(R.id.toolbar_right_image)
    protected ImageView toolbarRightImage;
    @BindView(R.id.toolbar_right_text)
    protected TextView toolbarRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The window title (app label) is not shown; the hooks set the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        handleToobarTitle(toolbar);
        handleToobarTitle(toolbarTitle);
        handleToolbarRightImage(toolbarRightImage);
    }

    protected abstract int getLayoutResId();

    protected void handleToobarTitle(Toolbar toolbar) {
    }

    protected void handleToobarTitle(TextView title) {
    }

    protected void handleToolbarRightImage(ImageView toolbarRightImage) {
    }
}
