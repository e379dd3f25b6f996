/*
 * Shows upcoming matches from an RSS feed in a list, with a spinner to filter them by series.
 * onCreateView reuses the shared cache in Constant.upcomingListItem when it holds items; otherwise
 * LoadData checks connectivity and starts fetchData. fetchData's doInBackground parses the feed,
 * and its onPostExecute stores the result back in the cache before building the spinner and the
 * list. UpdateSpinnerList writes a series name into each MatchModel, and UpdateSelectedSeries
 * later filters on that name, so the spinner must be built before any filtering. The refresh
 * button empties the cache so the next fetch parses the feed again.
 */
package com.evdatro.cricketlivescore;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.evdatro.cricketlivescore.adapter.RecentUpcomingAdapter;
import com.evdatro.cricketlivescore.model.MatchModel;
import com.evdatro.cricketlivescore.parser.CricketParser;
import com.evdatro.cricketlivescore.utility.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UpcomingFragment extends Fragment {
	private CricketParser cricketParser;
	List<MatchModel> result = new ArrayList<MatchModel>();
	ListView list_upcomingmatch;
	Spinner list_spinner;
	ProgressBar progress;
	AdView mAdView;
	View rootView,layout_no_internet;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recent_upcoming, container,
				false);
		
		list_upcomingmatch = (ListView) rootView
				.findViewById(R.id.list_recentupcomingmatch);
		list_spinner = (Spinner) rootView
				.findViewById(R.id.list_spinner);
		progress = (ProgressBar) rootView
				.findViewById(R.id.progress);
		layout_no_internet = rootView
				.findViewById(R.id.layout_no_internet);
		// Look up the AdView as a resource.
		mAdView = (AdView) rootView.findViewById(R.id.adView);
		
		Button btn_refresh = (Button) rootView
				.findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replacing the cache with an empty list makes doInBackground take the parse
				// branch instead of handing back the old items.
				Constant.upcomingListItem = new ArrayList<MatchModel>();
				LoadData();
				
			}
		});
		
		// A new view reuses the cached items without going to the network; only an empty cache
		// starts a load.
		if(Constant.upcomingListItem.size()<1)
			LoadData();
		else {
			result=Constant.upcomingListItem;
			UpdateUpcomingMatch();
		}
		return rootView;
	}

	/**
	 * The spinner is filled first because it sets each item's series type, which
	 * UpdateSelectedSeries compares against.
	 */
	private void UpdateUpcomingMatch() {
		UpdateSpinnerList();
		UpdateSelectedSeries("All Upcoming Matches");
		list_spinner.setVisibility(View.VISIBLE);
	}

	private void LoadData() {
		// When offline, the no-internet layout is shown and the progress bar hidden, and no fetch
		// is started.
		if (Constant.isOnline(getActivity())) {
			progress.setVisibility(View.VISIBLE);
			layout_no_internet.setVisibility(View.GONE);
						// Create an ad request.
						AdRequest adRequest = new AdRequest.Builder().build();
						// Start loading the ad in the background.
						 mAdView.loadAd(adRequest);
			new fetchData().execute();
		} else {
			layout_no_internet.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Derives a series name for each match from its HTML description by stripping the tags,
	 * removing the "Series/Cup:" label and dropping everything from "Result" or "Match Begin"
	 * onward; for example "Series/Cup: Asia Cup Match Begin ..." becomes "Asia Cup".
	 */
	public void UpdateSpinnerList() {
		int count=result.size();
		final List<String> seriesList = new ArrayList<String>();
		
		for (int i = 0; i < count; i++) {
			String series_name=HtmlToString(result.get(i).getdescription());
			if(series_name.contains("Series/Cup:"))
				series_name=series_name.replace("Series/Cup:", "");
			if(series_name.contains("Result"))
				series_name=series_name.split("Result")[0];
			if(series_name.contains("Match Begin"))
				series_name=series_name.split("Match Begin")[0];
			result.get(i).setSeriesType(series_name.trim());
			seriesList.add(series_name.trim());
		}

		// Remove duplicate series names
		HashSet hs = new HashSet();
		// Passing the names through a HashSet drops duplicates but also loses their order, so the
		// series entries appear in hash order.
		hs.addAll(seriesList);
		seriesList.clear();
		seriesList.addAll(hs);
		// The catch-all label is inserted at index 0 after de-duplication, so it is the first and
		// default choice.
		seriesList.add(0,"All Upcoming Matches");

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, seriesList);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		list_spinner.setAdapter(spinnerArrayAdapter);
		list_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// seriesList is captured by the listener, so the spinner position maps directly to
				// the name that was shown.
				UpdateSelectedSeries(seriesList.get(position));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	
	
	/**
	 * The "All Upcoming Matches" label passes the whole result list through unchanged; any other
	 * name keeps only the matches whose trimmed series type equals it exactly.
	 */
	protected void UpdateSelectedSeries(String name) {
		List<MatchModel> spinnerResult = new ArrayList<MatchModel>();
		if(!name.equals("All Upcoming Matches")) {
		int count=result.size();
		for (int i = 0; i < count; i++) {
			if(name.equals( result.get(i).getSeriesType())) {
				spinnerResult.add(result.get(i));
			}
		}
		}
		else
			spinnerResult=result;
		RecentUpcomingAdapter adapter = new RecentUpcomingAdapter(
				getActivity(), spinnerResult);
		list_upcomingmatch.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);		
	}

	class fetchData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			
			// The cache is checked again here, so a cache filled while this task waited is reused
			// instead of parsed twice.
			if (Constant.upcomingListItem.size() < 1) {
				cricketParser = new CricketParser();
				result = cricketParser.parse(Constant.upcomingUrl);
			} else {
				result = Constant.upcomingListItem;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void data) {
			// An empty list shows the no-internet layout; a null result from the parser throws
			// here and lands in the catch, which does the same.
			try { if (result.size() > 0) {
				Constant.upcomingListItem = result;
				UpdateUpcomingMatch();
			} else {
				layout_no_internet.setVisibility(View.VISIBLE);
			}
			progress.setVisibility(View.GONE);}catch(Exception e) {
			layout_no_internet.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
	}
			super.onPostExecute(data);
		}

	}

	/**
	 * Strips HTML with regexes: complete tags become spaces, then a tag cut off by a line break,
	 * then everything before the first leftover '>', so "a > b" becomes "  b".
	 */
	String HtmlToString(String text) {
		text = text.replaceAll("<(.*?)\\>", " ");
				
		
		// Removes tags left open at a line break
		text = text.replaceAll("<(.*?)\\\n", " ");
		
		
		text = text.replaceFirst("(.*?)\\>", " ");
		// Only these two entities are handled; any other entity stays in the text as written.
		text = text.replaceAll("&nbsp;", " ");
		// "&amp;" becomes a space, not '&'.
		text = text.replaceAll("&amp;", " ");
			return text;
	}
}
