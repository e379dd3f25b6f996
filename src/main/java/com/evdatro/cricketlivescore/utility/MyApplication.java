/*
 * Applies two fonts, loaded from assets, to text views and ignores null views. Each Typeface is
 * created on first use and kept in a field, so its asset is read once per application instance and
 * then reused for every view.
 */
package com.evdatro.cricketlivescore.utility;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyApplication extends Application {
	private Typeface normalFont;
	private Typeface boldFont;


	public void setTypeface(TextView textView) {
		if (textView != null)
			textView.setTypeface(getNormalFont());
	}

	public void setTypefaceBold(TextView textView) {
		if (textView != null)
			textView.setTypeface(getBoldFont());
	}

	private Typeface getNormalFont() {
		if (normalFont == null)
			normalFont = Typeface.createFromAsset(getAssets(),
					"fonts/normal.otf");
		return normalFont;
	}

	private Typeface getBoldFont() {
		if (boldFont == null)
			boldFont = Typeface.createFromAsset(getAssets(), "fonts/bold.otf");
		return boldFont;
	}
}
