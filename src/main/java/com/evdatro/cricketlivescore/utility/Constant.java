/*
 * Holds the feed URLs, one shared list of parsed items per feed, and a connectivity check. The
 * lists are static and start empty. UpcomingFragment treats an empty upcomingListItem as not yet
 * fetched and replaces the whole list after a successful parse or on refresh.
 */
package com.evdatro.cricketlivescore.utility;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evdatro.cricketlivescore.model.MatchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constant {

	public static String liveUrl = "http://static.espncricinfo.com/rss/livescores.xml";
	public static String recentUrl = "http://cricket.worldsnap.com/cricket/r/m/30/0/International/rss.html";
	public static String upcomingUrl = "http://cricket.worldsnap.com/cricket/u/m/40/0/International/rss.html";
	public static String newsUrl = "http://www.rediff.com/rss/cricketrss.xml";

	/**
	 * Callers replace these lists rather than clearing them, so a reference held elsewhere keeps
	 * the old contents.
	 */
	public static List<MatchModel> liveListItem = new ArrayList<MatchModel>();
	public static List<MatchModel> recentListItem = new ArrayList<MatchModel>();
	public static List<MatchModel> upcomingListItem = new ArrayList<MatchModel>();
	public static List<MatchModel> newsListItem = new ArrayList<MatchModel>();
	public static String AdTrackId="UA-00000000-0";
	/**
	 * True only when there is an active network that is connected or connecting; no active network
	 * counts as offline.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	public static HashMap<String, Integer> TeamsNames = new HashMap<String, Integer>();

	
}
