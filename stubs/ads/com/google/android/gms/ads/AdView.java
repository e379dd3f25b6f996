/*
 * Stand-in for the ad service's banner view, which cannot be had here. It takes its place in the
 * layouts, takes no room, shows nothing and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Unlike the real banner, this requests no ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
