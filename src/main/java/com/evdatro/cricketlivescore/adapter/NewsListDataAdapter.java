/*
 * Keeps the row layout, typefaces and HTML rendering of RecentUpcomingAdapter for news items and
 * changes only the second line, which shows the item's pubDate string as the feed gave it.
 */
package com.evdatro.cricketlivescore.adapter;

import android.app.Activity;

import com.evdatro.cricketlivescore.model.MatchModel;

import java.util.List;

/**
 * List rows for news: the title, and below it the publication date.
 */
public class NewsListDataAdapter extends RecentUpcomingAdapter {

	public NewsListDataAdapter(Activity _context, List<MatchModel> _result) {
		super(_context, _result);
	}

	@Override
	String subtitle(MatchModel match) {
		return match.getpubDate();
	}
}
