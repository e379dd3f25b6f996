/*
 * Binds a list of MatchModel items to rows that show two team names and their scores, each
 * rendered from HTML. getView inflates adapter_live only when no recycled row is given, applies
 * the normal and bold fonts, and keeps the four TextViews in a ViewHolder tag so that reused rows
 * skip the lookups.
 */
package com.evdatro.cricketlivescore.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatro.cricketlivescore.HomePage;
import com.evdatro.cricketlivescore.R;
import com.evdatro.cricketlivescore.model.MatchModel;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends BaseAdapter {
	List<MatchModel> result = new ArrayList<MatchModel>();
	Activity context;
	LayoutInflater myInflater;

	public LiveAdapter(Activity _context, List<MatchModel> _result) {
		result = _result;
		context = _context;
		myInflater = LayoutInflater.from(_context);
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the MatchModel, so callers must index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is allocated on every call but is replaced by the tagged one when a row
		// is recycled.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.adapter_live, parent,
					false);
			holder.team_a = (TextView) convertView.findViewById(R.id.teamA);
			holder.score_a = (TextView) convertView.findViewById(R.id.teamAScore);
			// Fonts are set only when a row is first inflated, because a recycled row keeps its
			// typeface.
			HomePage.app.setTypeface(holder.team_a);
			HomePage.app.setTypefaceBold(holder.score_a);
			holder.team_b=(TextView) convertView.findViewById(R.id.teamB);
			holder.score_b=(TextView) convertView.findViewById(R.id.teamBScore);
			HomePage.app.setTypeface(holder.team_b);
			HomePage.app.setTypefaceBold(holder.score_b);		
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Html.fromHtml turns any markup in the feed fields into styled text.
		holder.team_a.setText(Html.fromHtml(result.get(position).getTeamA()));
		holder.score_a.setText(Html.fromHtml(result.get(position).getTeamAScore()));
		holder.team_b.setText(Html.fromHtml(result.get(position).getTeamB()));
		holder.score_b.setText(Html.fromHtml(result.get(position).getTeamBScore()));

		return convertView;
	}

	class ViewHolder {
		TextView team_a,score_a,team_b,score_b;
	}

}
