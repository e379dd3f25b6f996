/*
 * Shows recently finished matches with a spinner that filters them by series. Downloaded matches
 * are cached in the shared Constant.recentListItem. onCreateView reuses that cache when it is
 * non-empty; otherwise it calls LoadData, which checks connectivity and starts fetchData. After a
 * non-empty result, UpdateRecentScore builds the series list from each match description, stores
 * each match's series on its model and shows every match. Picking a spinner entry then shows only
 * matches whose stored series equals that entry, and tapping a row opens WebViewAct with the
 * match's link and title.
 */
package com.evdatro.cricketlivescore;

import android.content.Intent;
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

public class RecentFragment extends Fragment {

	ProgressBar progress;
	View rootView;
	private CricketParser cricketParser;
	Spinner list_spinner;
	ListView list_recentmatch;
	AdView mAdView;
	View layout_no_internet;

	/**
	 * Holds the matches behind the spinner. It is set from the cache or the parser and read by the
	 * filter and click handlers.
	 */
	List<MatchModel> result = new ArrayList<MatchModel>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_recent_upcoming, container, false);

		list_recentmatch = (ListView) rootView.findViewById(R.id.list_recentupcomingmatch);
		list_spinner = (Spinner) rootView.findViewById(R.id.list_spinner);
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		layout_no_internet = rootView.findViewById(R.id.layout_no_internet);
		mAdView = (AdView) rootView.findViewById(R.id.adView);

		Button btn_refresh = (Button)rootView.findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.recentListItem = new ArrayList<MatchModel>();
				LoadData();
			}
		});


		// A non-empty cached list is shown without a fetch; refresh empties it first, so it
		// downloads again.
		if(Constant.recentListItem.size() < 1)
		{
			LoadData();
		}
		else{
			result = Constant.recentListItem;
			UpdateRecentScore();
		}

		return rootView;
	}

	private void LoadData(){
		if(Constant.isOnline(getActivity())){
			progress.setVisibility(View.VISIBLE);
			layout_no_internet.setVisibility(View.GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			new fetchData().execute();
		}else{
			layout_no_internet.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * The series name comes from the description text. For "<b>Series/Cup:</b> Ashes Result: won",
	 * the tags become spaces, the label is removed, everything from "Result" on is cut, and
	 * trimming leaves "Ashes".
	 */
	public void UpdateSpinnerList(){
		int count = result.size();
		final ArrayList<String> seriesList = new ArrayList<String>();

		for (int i = 0; i < count; i++){

			String series = HtmlToString(result.get(i).getdescription());
			if(series.contains("Series/Cup:")){
				series = series.replace("Series/Cup:","");
			}
			if(series.contains("Result")){
				series = series.split("Result")[0];
			}
			if(series.contains("Match Begin")){
				series = series.split("Match Begin")[0];
			}

			result.get(i).setSeriesType(series.trim());
			seriesList.add(series.trim());
		}
		//Filter Duplicate values from ArrayList
		HashSet hs = new HashSet();
		hs.addAll(seriesList);
		seriesList.clear();
		seriesList.addAll(hs);
		seriesList.add(0,"All Recent Matches");
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, seriesList);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list_spinner.setAdapter(spinnerArrayAdapter);
		list_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// seriesList backs the spinner adapter, so a position maps straight to the chosen
				// name.
				UpdateSelectedSeries(seriesList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	/**
	 * Rebuilds the spinner from result first, because the filter below compares against the series
	 * names that UpdateSpinnerList stores on each match.
	 */
	public void UpdateRecentScore(){
		UpdateSpinnerList();
		UpdateSelectedSeries("All Recent Matches");
		list_spinner.setVisibility(View.VISIBLE);
	}

	protected void UpdateSelectedSeries(String name) {
		List<MatchModel> spinnerResult = new ArrayList<MatchModel>();
		// "All Recent Matches" shows result itself. Any other name builds a new list of the
		// matches whose series equals it exactly.
		if(!name.equals("All Recent Matches")){
			int count = result.size();
			for (int i = 0; i < count; i++){
				if(name.equals(result.get(i).getSeriesType())){
					spinnerResult.add(result.get(i));
				}
			}
		}
		else{
			spinnerResult = result;
		}
		// The click handler keeps the list this adapter was built on, so positions stay aligned
		// after the filter changes.
		final List<MatchModel> shownMatches = spinnerResult;
		RecentUpcomingAdapter adapter = new RecentUpcomingAdapter(getActivity(), spinnerResult);
		list_recentmatch.setAdapter(adapter);

		list_recentmatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WebViewAct.class);
				Bundle bundle = new Bundle();	
				bundle.putString("link", shownMatches.get(position).getlink());
				bundle.putString("title", shownMatches.get(position).gettitle());
				intent.putExtras(bundle);
				startActivityForResult(intent, 100);
			}
		});
		adapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
	}
	String HtmlToString(String html) {
		// Each tag is replaced by a space rather than removed, so words on either side stay apart.
		html = html.replaceAll("<(.*?)\\>"," ");//Removes all items in brackets
		// An unclosed "<" is removed together with the rest of its line and the newline.
		html = html.replaceAll("<(.*?)\\\n"," ");
		html = html.replaceFirst("(.*?)\\>", " ");//Removes text up to the first remaining closing bracket
		html = html.replaceAll("&nbsp;"," ");
		// "&amp;" turns into a space, not "&".
		html = html.replaceAll("&amp;"," ");
		return html;
	}
	class fetchData extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... arg0){
			// With a non-empty cache, no network request is made and the cached list is reused.
			if(Constant.recentListItem.size() < 1) {
				cricketParser = new CricketParser();
				result = cricketParser.parse(Constant.recentUrl);
			}else{
				result = Constant.recentListItem;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void data){
			try {

				// A null parse result throws at size(); like an empty one, it ends with the
				// no-internet layout shown.
				if(result.size() > 0) {
					Constant.recentListItem = result;
					UpdateRecentScore();
				}
				else{
					layout_no_internet.setVisibility(View.VISIBLE);
				}
				progress.setVisibility(View.GONE);
			} catch (Exception e) {
				layout_no_internet.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			}
			super.onPostExecute(data);
		}

	}


}
