/*
 * Shows a tabbed exchange center: a ViewPager with three ExchangePlaceholderFragment pages, linked
 * to a TabLayout that takes its titles from TITLES. onCreate looks up the pager and tabs without
 * setting a view itself, so they must come from the layout returned by getLayoutResId. The toolbar
 * title is set to 兑换中心.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.common.base.BaseActivity;
import com.duowan.tqyx.ui.fragment.ExchangePlaceholderFragment;

/**
 * 兑换界面 (tab 4): one ExchangePlaceholderFragment page per section.
 */
public class ExchangeActivity extends BaseActivity {
    /**
     * Order matters: index i is both the page position and its tab title.
     */
    private static final String[] TITLES = {"历史兑换", "积分兑换", "金币兑换"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_exchange);
        // FragmentPagerAdapter calls getItem only for positions whose fragment the fragment
        // manager does not already hold.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page position is the section (TYPE_HISTORY/SCORE/COIN_EXCHANGE).
                return ExchangePlaceholderFragment.newInstance(position, position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_exchange)).setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void handleToobarTitle(TextView title) {
        super.handleToobarTitle(title);
        title.setText("兑换中心");
    }
}
