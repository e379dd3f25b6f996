/*
 * Builds list rows from the List<MatchModel> and inflater that LiveAdapter holds in result and
 * myInflater. getView inflates adapter_row only when no view is recycled, stores its two TextViews
 * in a ViewHolder set as the view's tag and gives them typefaces once; on every call it then fills
 * both lines from the item at that position. Subclasses change only the second line by overriding
 * subtitle.
 */
package com.evdatro.cricketlivescore.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatro.cricketlivescore.HomePage;
import com.evdatro.cricketlivescore.R;
import com.evdatro.cricketlivescore.model.MatchModel;

import java.util.List;

/**
 * List rows for recent and upcoming matches: the title, and below it the description, both rendered
 * from HTML. The list itself is held as in LiveAdapter; only the rows differ.
 */
public class RecentUpcomingAdapter extends LiveAdapter {

	public RecentUpcomingAdapter(Activity _context, List<MatchModel> _result) {
		super(_context, _result);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.adapter_row, parent,
					false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			// Needs HomePage.app to be set; a screen opened without HomePage being created first,
			// as in NewsListActTest, must set it itself or these calls fail.
			HomePage.app.setTypefaceBold(holder.title);
			HomePage.app.setTypeface(holder.subtitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both lines go through Html.fromHtml, so feed text with tags or entities such as &nbsp;
		// shows as formatted text rather than markup.
		holder.title.setText(Html.fromHtml(result.get(position).gettitle()));
		holder.subtitle.setText(Html.fromHtml(subtitle(result.get(position))));

		return convertView;
	}

	/**
	 * The text of a row's second line.
	 */
	String subtitle(MatchModel match) {
		return match.getdescription();
	}

	class ViewHolder {
		TextView title,subtitle;
	}

}
