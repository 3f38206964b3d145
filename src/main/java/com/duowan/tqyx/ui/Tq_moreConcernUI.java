/*
 * Activity showing three tabs, each a MoreConcernListFragment for one platform constant, paged by
 * a ViewPager and linked to a TabLayout. onResume and onPause report the page to HiidoSDK under
 * the class's simple name, and the back button finishes the activity.
 */
package com.duowan.tqyx.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.ui.fragment.MoreConcernListFragment;
import com.yy.hiidostatis.api.HiidoSDK;

/**
 * 更多关注: the games of each platform, to follow or unfollow.
 */
public class Tq_moreConcernUI extends FragmentActivity {
	/**
	 * TITLES and PLATS are parallel arrays: position i gets tab title TITLES[i] and the fragment
	 * for PLATS[i]. Both must keep the same length and order, since getCount uses only
	 * PLATS.length.
	 */
	private static final String[] TITLES = {"端游", "手游", "页游"};
	private static final int[] PLATS = {MoreConcernListFragment.DUAN_YOU, MoreConcernListFragment.SHOU_YOU, MoreConcernListFragment.YE_YOU};

	@Override
	protected void onResume() {
		super.onResume();
		HiidoSDK.instance().onResume(1000, Tq_moreConcernUI.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		HiidoSDK.instance().onPause(Tq_moreConcernUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_more_concern);
		((TextView) findViewById(R.id.tv_title)).setText("更多关注");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_concern);
		// FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
		// that position yet, so newInstance normally runs once per tab.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return MoreConcernListFragment.newInstance(PLATS[position]);
			}

			@Override
			public int getCount() {
				return PLATS.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		((TabLayout) findViewById(R.id.tab_concern)).setupWithViewPager(viewPager);
	}
}
