/*
 * Shows live matches from the shared Constant.liveListItem list and downloads the live feed only
 * when that list is null or empty. onCreateView and the refresh button both call LoadData, which
 * checks connectivity, loads the banner ad and starts fetchData. Its background step parses the
 * feed. Its UI step splits each title into team names and scores, stores them on each MatchModel
 * and binds the list to a LiveAdapter. Tapping a row opens WebViewAct with that match's guid and
 * title.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatro.cricketlivescore.adapter.LiveAdapter;
import com.evdatro.cricketlivescore.model.MatchModel;
import com.evdatro.cricketlivescore.parser.CricketParser;
import com.evdatro.cricketlivescore.utility.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends Fragment {

	ProgressBar progress;


	View rootView;
	private CricketParser cricketParser;
	ListView list_livematch;
	TextView nomatch;
	View layout_no_internet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_live, container, false);

		list_livematch = (ListView) rootView.findViewById(R.id.list_livematch);
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		nomatch = (TextView) rootView.findViewById(R.id.nomatch);
		layout_no_internet = rootView.findViewById(R.id.layout_no_internet);

		Button btn_refresh = (Button)rootView.findViewById(R.id.btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replacing the shared list with an empty one makes doInBackground download again
				// instead of reusing the cached matches.
				Constant.liveListItem = new ArrayList<MatchModel>();
				LoadData();
			}
		});

		LoadData();

		return rootView;
	}

	/**
	 * With no connection only the no-internet layout is shown and no task starts, so the list
	 * keeps whatever adapter it already had.
	 */
	private void LoadData(){
		System.out.println("");
		if(Constant.isOnline(getActivity())){
			progress.setVisibility(View.VISIBLE);
			layout_no_internet.setVisibility(View.GONE);
			AdView mAdView = (AdView)rootView.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			new fetchData().execute();
		}else{
			layout_no_internet.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
	}

	class fetchData extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... arg0){
			//Download data only if it is not ready; refresh empties the list first, and an
			//unreadable feed leaves it null.
			if(Constant.liveListItem == null || Constant.liveListItem.size() < 1) {
				cricketParser = new CricketParser();
				Constant.liveListItem = cricketParser.parse(Constant.liveUrl);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void data){
			// A null list from an unreadable feed throws at size() and lands in the catch, which
			// shows the no-internet layout instead of the no-match text.
			try {
				nomatch.setVisibility(View.GONE);
				if(Constant.liveListItem.size() > 0) {
					int totalcnt = Constant.liveListItem.size();
					for(int cnt=0;cnt<totalcnt;cnt++){
						String title = Constant.liveListItem.get(cnt).gettitle();
						// Titles are expected as "left v right"; a title without " v " is all left part.
						String[] splitter = title.split(" v ");
						String leftPart = splitter[0];
						String rightPart = splitter.length > 1 ? splitter[1] : "";
						Boolean isLeftPartBold = false;
						Boolean isMatchYetToBeStarted = false;
						// If both parts contain "*", the left one wins. If neither does,
						// isLeftPartBold stays false and the match counts as not yet started.
						if(leftPart.contains("*")){
							//Left Part will be bold
							isLeftPartBold = true;
						}else if(rightPart.contains("*")){
							//Right Part will be bold
							isLeftPartBold = false;
						}else
						{
							//Neither Left Part or Right Part will be bold
							isMatchYetToBeStarted = true;
						}
						String teamA = "";
						String teamB = "";
						String scoreA = "";
						String scoreB = "";
						// Each part is scanned once. Characters before the first digit build the
						// team name, and from that digit on every character, digit or not, goes to
						// the score. For "India 250/6*" this gives teamA "India " with its
						// trailing space and scoreA "250/6*". A part with no digit is all team
						// name with an empty score.
						Boolean isNumberStarted = false;
						for(int i=0;i<leftPart.length();i++){
							if(!isNumberStarted){
								if (!Character.isDigit(leftPart.charAt(i)))
								{
									teamA = teamA+leftPart.charAt(i);
								}else{
									isNumberStarted = true;
								}
							}
							if(isNumberStarted){
								scoreA = scoreA+leftPart.charAt(i);
							}

						}
						// Reset so the right part is split at its own first digit instead of
						// continuing as score.
						isNumberStarted = false;
						for(int i=0;i<rightPart.length();i++){
							if(!isNumberStarted){
								if (!Character.isDigit(rightPart.charAt(i)))
								{
									teamB = teamB+rightPart.charAt(i);
								}else{
									isNumberStarted = true;
								}
							}
							if(isNumberStarted){
								scoreB = scoreB+rightPart.charAt(i);
							}

						}
						System.out.println("team  ::: "+teamA+" - "+teamB);
						System.out.println("score ::: "+scoreA+" - "+scoreB);

						// These setters change the models in the shared list itself, so the split
						// values stay on the cached items that the adapter reads.
						Constant.liveListItem.get(cnt).setTeamA(teamA);
						Constant.liveListItem.get(cnt).setTeamAScore(scoreA);
						Constant.liveListItem.get(cnt).setTeamB(teamB);
						Constant.liveListItem.get(cnt).setTeamBScore(scoreB);
						Constant.liveListItem.get(cnt).setIsLeftPartBold(isLeftPartBold);
						Constant.liveListItem.get(cnt).setIsMatchYetToBeStarted(isMatchYetToBeStarted);
					}
					final List<MatchModel> shownMatches = Constant.liveListItem;
					LiveAdapter adapter = new LiveAdapter(getActivity(), shownMatches);
					list_livematch.setAdapter(adapter);
					list_livematch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							Intent intent = new Intent(getActivity(), WebViewAct.class);
							Bundle bundle = new Bundle();	
							// Position indexes the list the adapter was built on, which a refresh
							// does not change.
							bundle.putString("link", shownMatches.get(position).getGuid());
							bundle.putString("title", shownMatches.get(position).gettitle());
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}
					});
				}
				else{
					nomatch.setVisibility(View.VISIBLE);
				}


			} catch (Exception e) {
				layout_no_internet.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			}
			// Runs after both branches and after the catch, so the spinner is hidden in every
			// case.
			progress.setVisibility(View.GONE);
			super.onPostExecute(data);
		}

	}


}
