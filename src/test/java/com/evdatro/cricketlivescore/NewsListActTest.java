/*
 * Drives NewsListAct started two ways: from the home screen's news button, and directly with ID
 * and TITLE for the england category. The england helper builds no HomePage, so it sets
 * HomePage.app and starts the server itself before building the activity. The cases check the
 * capitalised heading, rows of title and date, the intent a click starts, an empty list after a
 * 404 that refresh fills, and the back button finishing the screen.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evdatro.cricketlivescore.utility.MyApplication;

import host.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListActTest extends Host {
	/**
	 * The address the tests expect NewsListAct to fetch for ID england; feed writes here so that
	 * the server answers it.
	 */
	private static final String ENGLAND = "http://www.espncricinfo.com/rss/content/feeds/news/england.xml";
	@Test
	public void newsButtonListsTheLatestNewsAndOpensTheStoryClicked() throws Exception {
		HomePage home = home(SAMPLES);
		home.findViewById(R.id.btn_news).performClick();
		// Robolectric only records the intent, so the news screen is built by hand from it.
		Intent intent = shadowOf(home).getNextStartedActivity();
		NewsListAct news = Robolectric.buildActivity(NewsListAct.class, intent).setup().get();
		waitForRows(news.list);

		// The heading is TITLE in capitals: Latest News becomes LATEST NEWS.
		assertEquals("LATEST NEWS", text(news.getWindow().getDecorView(), R.id.livebat));
		assertEquals(2, news.list.getAdapter().getCount());
		View row = news.list.getAdapter().getView(1, null, news.list);
		assertEquals("Spinner named in the squad", text(row, R.id.title));
		// The second line is the item's pubDate exactly as the sample feed gives it.
		assertEquals("Sun, 13 Dec 2026 11:00:00 +0530", text(row, R.id.subtitle));

		Intent page = click(news, news.list, 1);
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.rediff.com/cricket/report/spinner-squad/20261213.htm", page.getStringExtra("link"));
		assertEquals("Spinner named in the squad", page.getStringExtra("title"));
	}

	private NewsListAct england() throws Exception {
		// Normally set by HomePage.onCreate; without it the row adapter's typeface calls would
		// find app null.
		HomePage.app = (MyApplication) RuntimeEnvironment.getApplication();
		server = new FeedServer(feeds.getRoot());
		Intent intent = new Intent().putExtra("ID", "england").putExtra("TITLE", "England");
		final NewsListAct news = Robolectric.buildActivity(NewsListAct.class, intent).setup().get();
		// Waits only for the first load to end, whether it found rows or a 404.
		waitFor(() -> news.progress.getVisibility() == View.GONE);
		return news;
	}

	@Test
	public void otherIdListsItsCategoryUnderItsTitle() throws Exception {
		feed(ENGLAND, item("Root in form", "", "http://www.espncricinfo.com/1"));
		NewsListAct news = england();
		waitForRows(news.list);

		assertEquals("ENGLAND", text(news.getWindow().getDecorView(), R.id.livebat));
		View row = news.list.getAdapter().getView(0, null, news.list);
		assertEquals("Root in form", text(row, R.id.title));
	}

	@Test
	public void unreadableFeedListsNothingUntilRefreshAndBackFinishes() throws Exception {
		// No feed yet: it answers 404.
		final NewsListAct news = england();
		// A failed load still sets an adapter, one with no rows.
		assertEquals(0, news.list.getAdapter().getCount());

		feed(ENGLAND, item("Root in form", "", "http://www.espncricinfo.com/1"),
				item("Stokes back", "", "http://www.espncricinfo.com/2"));
		news.findViewById(R.id.btn_refresh).performClick();
		// Shown as soon as refresh is clicked, before any looper time passes.
		assertEquals(View.VISIBLE, news.progress.getVisibility());
		waitFor(() -> news.list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, news.progress.getVisibility());

		news.findViewById(R.id.btn_back).performClick();
		assertTrue(news.isFinishing());
	}
}
