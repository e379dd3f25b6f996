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
		assertEquals(View.GONE, live.layout_no_internet.getVisibility());
		assertEquals(View.GONE, live.progress.getVisibility());
	}

	@Test
	public void titleWithoutVersusShowsTheNoInternetLayout() throws Exception {
		feed(Constant.liveUrl,
				item("India tour of England", "", "http://www.espncricinfo.com/1"));
		final LiveFragment live = liveTab(feeds.getRoot());

		waitFor(() -> live.layout_no_internet.getVisibility() == View.VISIBLE);
		assertNull(live.list_livematch.getAdapter());
		assertEquals(View.GONE, live.progress.getVisibility());
	}

	@Test
	public void offlineShowsTheNoInternetLayoutUntilRefreshOnline() throws Exception {
		online(false);
		LiveFragment live = liveTab(SAMPLES);
		assertEquals(View.VISIBLE, live.layout_no_internet.getVisibility());
		assertNull(live.list_livematch.getAdapter());

		online(true);
		live.rootView.findViewById(R.id.btn_refresh).performClick();
		waitForRows(live.list_livematch);
		assertEquals(View.GONE, live.layout_no_internet.getVisibility());
	}
}
