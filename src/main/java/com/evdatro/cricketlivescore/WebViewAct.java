/*
 * The Live, Recent and News lists start this screen on a row click, passing the row's title and
 * link as the extras it reads.
 */
package com.evdatro.cricketlivescore;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the page at the extra "link" under the heading in the extra "title".
 */
public class WebViewAct extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		// getExtras gives null for an intent with no extras at all, so this screen must always be
		// started with them.
		Bundle bundle = getIntent().getExtras();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(bundle.getString("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(bundle.getString("link"));
	}
}
