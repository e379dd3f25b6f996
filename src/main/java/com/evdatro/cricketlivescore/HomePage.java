/*
 * Sets up the home screen in onCreate: it stores the application in the static app first, inflates
 * activity_home, gives the pager an adapter that makes one fragment per name in the tabs string
 * array and titles each page with that name, and wires the news button to start NewsListAct.
 */
package com.evdatro.cricketlivescore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.evdatro.cricketlivescore.utility.MyApplication;

/**
 * Main screen: the Live, Recent and Upcoming tabs, and a button that opens the latest news.
 */
public class HomePage extends FragmentActivity {
	// The list adapters take the app's typefaces from here, so it is set before any tab is shown.
	public static MyApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set ahead of setContentView and the pager adapter, so app is already in place when any
		// tab fragment, or a list adapter it makes, first runs.
		app = (MyApplication) getApplication();
		setContentView(R.layout.activity_home);

		final String[] tabs = getResources().getStringArray(R.array.tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public Fragment getItem(int position) {
				// Only positions 0 and 1 are compared; every other position gives
				// UpcomingFragment, so a tabs array of four names would show Upcoming twice.
				if (position == 0)
					return new LiveFragment();
				if (position == 1)
					return new RecentFragment();
				return new UpcomingFragment();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
		});

		Button news = (Button) findViewById(R.id.btn_news);
		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomePage.this, NewsListAct.class);
				// NewsListAct reads these two extras; NewsListActTest expects this pair to list
				// the latest-news feed under the heading LATEST NEWS.
				intent.putExtra("ID", "9999");
				intent.putExtra("TITLE", "Latest News");
				startActivity(intent);
			}
		});
	}
}
