/*
 * Runs the Recent and Upcoming tabs, pager positions 1 and 2, which share a list id and a series
 * spinner headed by an All ... Matches entry. Picking a series narrows the list, series names come
 * from descriptions with tags and the Series/Cup: label removed, lists already loaded are reused
 * by a later HomePage through Constant's caches, and the no-internet layout follows the network
 * and the feed until refresh finds matches. Upcoming exists only after the pager has moved to it.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.evdatro.cricketlivescore.utility.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentUpcomingTest extends Host {
	private static void showUpcoming(HomePage home) {
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recentTabFiltersBySeriesAndOpensTheMatchClicked() throws Exception {
		HomePage home = home(SAMPLES);
		final RecentFragment recent = tab(home, 1);
		waitForRows(recent.list_recentmatch);
		assertEquals(3, recent.list_recentmatch.getAdapter().getCount());
		assertEquals(View.VISIBLE, recent.list_spinner.getVisibility());
		assertEquals(Arrays.asList("All Recent Matches", "Asia Cup", "Wisden Trophy"),
				entries(recent.list_spinner));

		select(recent.list_spinner, "Wisden Trophy");
		// The filtering that setSelection triggers is run by the looper steps inside waitFor.
		waitFor(() -> recent.list_recentmatch.getAdapter().getCount() == 1);
		View row = recent.list_recentmatch.getAdapter().getView(0, null, recent.list_recentmatch);
		assertEquals("England v West Indies, 1st Test", text(row, R.id.title));
		assertEquals("Series/Cup: Wisden Trophy Result: Match drawn", text(row, R.id.subtitle));

		// The tab's activity is home, so home records the started intent.
		Intent page = click(home, recent.list_recentmatch, 0);
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertEquals("http://cricket.worldsnap.com/cricket/match/2003.html", page.getStringExtra("link"));
		assertEquals("England v West Indies, 1st Test", page.getStringExtra("title"));
	}

	@Test
	public void upcomingTabFiltersBySeries() throws Exception {
		HomePage home = home(SAMPLES);
		showUpcoming(home);
		final UpcomingFragment upcoming = tab(home, 2);
		waitForRows(upcoming.list_upcomingmatch);
		assertEquals(3, upcoming.list_upcomingmatch.getAdapter().getCount());
		assertEquals(Arrays.asList("All Upcoming Matches", "Asia Cup", "Chappell-Hadlee Trophy"),
				entries(upcoming.list_spinner));

		select(upcoming.list_spinner, "Chappell-Hadlee Trophy");
		// Two of the three sample upcoming matches belong to this series.
		waitFor(() -> upcoming.list_upcomingmatch.getAdapter().getCount() == 2);
	}

	@Test
	public void seriesNamesLeaveOutTagsAndLabels() throws Exception {
		// Once XML parsing decodes it, the first description reads <b>Series/Cup:</b>
		// Asia&nbsp;Cup<br/>Result: A won; it must give the same Asia Cup as the plain second
		// item, which is listed once, and the third, with no Result part, gives Test Series.
		feed(Constant.recentUrl,
				item("A v B", "&lt;b&gt;Series/Cup:&lt;/b&gt; Asia&amp;nbsp;Cup&lt;br/&gt;Result: A won", "http://x/1"),
				item("C v D", "Series/Cup: Asia Cup Result: D won", "http://x/2"),
				item("E v F", "Series/Cup: Test Series", "http://x/3"));
		RecentFragment recent = tab(home(feeds.getRoot()), 1);
		waitForRows(recent.list_recentmatch);

		assertEquals(Arrays.asList("All Recent Matches", "Asia Cup", "Test Series"),
				entries(recent.list_spinner));
	}

	@Test
	public void tabsShownAgainReuseTheListsLoaded() throws Exception {
		HomePage first = home(SAMPLES);
		showUpcoming(first);
		waitForRows(((UpcomingFragment) tab(first, 2)).list_upcomingmatch);
		waitForRows(((RecentFragment) tab(first, 1)).list_recentmatch);

		// Every feed now answers 404: the tabs show only what they already hold.
		server.stop();
		// The empty folder makes every feed answer 404, and the counts are read without waiting,
		// so they can only come from the lists cached by the first HomePage.
		HomePage again = home(feeds.getRoot());
		assertEquals(3, ((RecentFragment) tab(again, 1)).list_recentmatch.getCount());
		showUpcoming(again);
		assertEquals(3, ((UpcomingFragment) tab(again, 2)).list_upcomingmatch.getCount());
	}

	@Test
	public void offlineOrEmptyFeedShowsTheNoInternetLayoutUntilRefreshFindsMatchesAndRefreshLoadsAgain() throws Exception {
		online(false);
		HomePage home = home(feeds.getRoot());
		showUpcoming(home);
		// Each call ends online, yet Upcoming was created while offline, so its first check still
		// finds the no-internet layout.
		noInternetUntilRefreshFindsMatches(tab(home, 1), Constant.recentUrl);
		noInternetUntilRefreshFindsMatches(tab(home, 2), Constant.upcomingUrl);
	}

	private void noInternetUntilRefreshFindsMatches(Fragment tab, String url) throws Exception {
		final View noInternet = tab.getView().findViewById(R.id.layout_no_internet);
		// Both tabs use this list id, so one helper fits both.
		final ListView list = (ListView) tab.getView().findViewById(R.id.list_recentupcomingmatch);
		View refresh = tab.getView().findViewById(R.id.btn_refresh);
		assertEquals(View.VISIBLE, noInternet.getVisibility());

		online(true);
		feed(url);
		refresh.performClick();
		// Refresh hides the layout at once; with an empty feed it shows again when the load finds
		// nothing, unlike the Live tab's separate no-match message.
		assertEquals(View.GONE, noInternet.getVisibility());
		waitFor(() -> noInternet.getVisibility() == View.VISIBLE);

		feed(url, item("A v B", "Series/Cup: Asia Cup", "http://x/1"));
		refresh.performClick();
		waitForRows(list);
		assertEquals(View.GONE, noInternet.getVisibility());

		feed(url, item("A v B", "Series/Cup: Asia Cup", "http://x/1"), item("C v D", "", "http://x/2"));
		refresh.performClick();
		// The count rising to two shows that refresh fetched the feed again, and that an item with
		// no description is still listed.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	/** The spinner's entries: its first, then the others in name order. */
	private static List<String> entries(Spinner spinner) {
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++)
			entries.add((String) spinner.getItemAtPosition(i));
		// Needs at least one entry: subList(1, 0) throws on an empty spinner.
		Collections.sort(entries.subList(1, entries.size()));
		return entries;
	}

	private static void select(Spinner spinner, String series) {
		// Selects the last entry equal to series; with none, nothing changes and the caller's
		// waitFor fails.
		for (int i = 0; i < spinner.getCount(); i++)
			if (series.equals(spinner.getItemAtPosition(i)))
				spinner.setSelection(i);
	}
}
