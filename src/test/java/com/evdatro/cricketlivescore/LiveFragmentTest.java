/*
 * Runs the Live tab, pager position 0, against FeedServer with the sample feeds or a feed written
 * per test, and reads LiveFragment's package-visible views. The cases cover the split of a title
 * into teams and scores, the intent a row click starts, the no-match message for an empty feed,
 * and the no-internet layout for a 404 and for an offline device, cleared again by the refresh
 * button.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.evdatro.cricketlivescore.utility.Constant;

import java.io.File;

import host.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest extends Host {
	private LiveFragment liveTab(File root) throws Exception {
		return tab(home(root), 0);
	}

	@Test
	public void listsTeamsAndScoresAndOpensTheMatchClicked() throws Exception {
		LiveFragment live = liveTab(SAMPLES);
		waitForRows(live.list_livematch);

		assertEquals(3, live.list_livematch.getAdapter().getCount());
		View row = live.list_livematch.getAdapter().getView(1, null, live.list_livematch);
		assertEquals("England", text(row, R.id.teamA));
		// All from the title England v South Africa 120/3 *, checked below as the intent's title:
		// the score after South Africa goes to teamB, England's score is empty, and the space
		// before 120/3 * stays in teamB.
		assertEquals("", text(row, R.id.teamAScore));
		assertEquals("South Africa ", text(row, R.id.teamB));
		assertEquals("120/3 *", text(row, R.id.teamBScore));

		Intent page = click(live.getActivity(), live.list_livematch, 1);
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.espncricinfo.com/ci/engine/match/1002.html", page.getStringExtra("link"));
		assertEquals("England v South Africa 120/3 *", page.getStringExtra("title"));
	}

	@Test
	public void feedWithoutItemsShowsNoMatch() throws Exception {
		feed(Constant.liveUrl);
		final LiveFragment live = liveTab(feeds.getRoot());

		waitFor(() -> live.nomatch.getVisibility() == View.VISIBLE);
		// An empty feed is told apart from a failed one: nomatch shows while the no-internet
		// layout stays hidden.
		assertEquals(View.GONE, live.layout_no_internet.getVisibility());
		assertEquals(View.GONE, live.progress.getVisibility());
	}

	@Test
	public void titleWithoutVersusIsListedAsItsLeftPart() throws Exception {
		feed(Constant.liveUrl,
				item("India tour of England", "", "http://www.espncricinfo.com/1"));
		LiveFragment live = liveTab(feeds.getRoot());
		waitForRows(live.list_livematch);

		View row = live.list_livematch.getAdapter().getView(0, null, live.list_livematch);
		assertEquals("India tour of England", text(row, R.id.teamA));
		assertEquals(View.GONE, live.layout_no_internet.getVisibility());
	}

	@Test
	public void unreadableOrOfflineFeedShowsNoInternetUntilRefreshLoadsItAgain() throws Exception {
		// No live feed yet: it answers 404.
		final LiveFragment failed = liveTab(feeds.getRoot());
		waitFor(() -> failed.layout_no_internet.getVisibility() == View.VISIBLE);
		// Each liveTab call starts a new FeedServer and replaces server, so the old one is stopped
		// by hand here; @After only stops the last.
		server.stop();

		feed(Constant.liveUrl, item("India 245/6 * v Australia", "", "http://x/1"));
		// This load has filled the Live data, yet once offline the next tab shows the no-internet
		// layout and sets no adapter at all.
		waitForRows(liveTab(feeds.getRoot()).list_livematch);
		server.stop();

		online(false);
		LiveFragment live = liveTab(feeds.getRoot());
		// Checked without waiting: the offline state is already shown while the tab is set up.
		assertEquals(View.VISIBLE, live.layout_no_internet.getVisibility());
		assertNull(live.list_livematch.getAdapter());

		online(true);
		feed(Constant.liveUrl, item("India 245/6 * v Australia", "", "http://x/1"),
				item("England v South Africa 120/3 *", "", "http://x/2"));
		live.rootView.findViewById(R.id.btn_refresh).performClick();
		waitForRows(live.list_livematch);
		// Two rows, not the one loaded earlier, shows that refresh fetched the feed again.
		assertEquals(2, live.list_livematch.getAdapter().getCount());
		assertEquals(View.GONE, live.layout_no_internet.getVisibility());
	}
}
