/*
 * Base class for the Robolectric list tests. Each test points a FeedServer at a root, either the
 * sample feeds or a per-test TemporaryFolder filled by feed, and then builds the activity; @Before
 * empties the static caches in Constant and @After stops the server, which also clears the proxy
 * properties. The other helpers switch the shadow network state, run the main looper until a
 * condition holds, find a pager tab's fragment and click a list row, capturing the intent it
 * starts.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatro.cricketlivescore.model.MatchModel;
import com.evdatro.cricketlivescore.utility.Constant;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import host.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the tests of the lists share: the feed sites' stand-in and feeds for it, the app's caches
 * emptied before each test, the network switched, and waits on the app's background loads.
 */
abstract class Host {
	/**
	 * A relative path, resolved against the working directory, so the tests must run from the
	 * project root.
	 */
	static final File SAMPLES = new File("stubs/feeds");
	@Rule
	public TemporaryFolder feeds = new TemporaryFolder();
	FeedServer server;

	@Before
	public void emptyCaches() {
		// These statics outlive a test in the same JVM, and the tabs reuse a filled list instead
		// of loading again, so without this one test's matches would show in the next.
		Constant.liveListItem = new ArrayList<MatchModel>();
		Constant.recentListItem = new ArrayList<MatchModel>();
		Constant.upcomingListItem = new ArrayList<MatchModel>();
	}

	@After
	public void stopServer() {
		// JUnit makes a new instance for each test, so every test must have set server, through
		// home or directly, or this throws.
		server.stop();
	}

	/** Starts the stand-in on the feeds below root, then the home screen. */
	HomePage home(File root) throws Exception {
		// Started before the activity so that the tabs' first loads already go through the proxy.
		server = new FeedServer(root);
		return Robolectric.buildActivity(HomePage.class).setup().get();
	}

	/** Writes an RSS feed with these items where the stand-in serving feeds answers url. */
	void feed(String url, String... items) throws Exception {
		URI uri = URI.create(url);
		File file = new File(feeds.getRoot(), uri.getHost() + uri.getPath());
		file.getParentFile().mkdirs();
		// Items are inserted as raw XML, so callers escape markup themselves; with no items the
		// feed is an empty channel, which the tests use for the no-match cases.
		String rss = "<rss><channel>" + String.join("", items) + "</channel></rss>";
		Files.write(file.toPath(), rss.getBytes(StandardCharsets.UTF_8));
	}

	static String item(String title, String description, String link) {
		return "<item><title>" + title + "</title><description>" + description
				+ "</description><link>" + link + "</link><guid>" + link
				+ "</guid><pubDate>Mon, 14 Dec 2026</pubDate></item>";
	}

	/**
	 * false removes the active network, which the fragments treat as offline; true installs a
	 * connected Wi-Fi NetworkInfo.
	 */
	static void online(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/** Lets the main looper run, layout included, until done holds; ten seconds at most. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// 500 rounds of 20 ms make the ten seconds: the real sleep lets the background fetches
		// from the server progress, and idleFor runs on the main looper whatever they posted.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Fails the test if the condition never held within the limit.
		assertTrue(done.call());
	}

	static void waitForRows(final ListView list) throws Exception {
		// The adapter stays null until the first load sets one.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tab(HomePage home, int position) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; a tab
		// not yet created gives null, so Upcoming at position 2 needs the pager moved there first.
		return (T) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Clicks row position of list and returns the intent that this started. */
	static Intent click(Activity activity, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
