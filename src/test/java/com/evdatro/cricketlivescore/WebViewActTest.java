/*
 * Starts WebViewAct with link and title extras and checks that the heading shows the title and
 * that the WebView was asked for the link, which Robolectric's shadow records without fetching
 * anything, so no server is needed.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActTest {

	@Test
	public void showsTheTitleAndLoadsTheLink() {
		Intent intent = new Intent().putExtra("link", "http://www.rediff.com/cricket/report/1.htm")
				.putExtra("title", "Openers set up a big chase");
		WebViewAct page = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();

		assertEquals("Openers set up a big chase",
				((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("http://www.rediff.com/cricket/report/1.htm",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
