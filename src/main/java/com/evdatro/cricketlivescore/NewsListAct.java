/*
 * Lists news articles from an RSS feed chosen by the "ID" extra. An ID containing "9999" uses
 * Constant.newsUrl with a "Latest News" header; any other ID builds a per-topic feed URL and shows
 * the upper-cased "TITLE" extra. onCreate sets up the screen and starts fetchData, and the refresh
 * button starts it again. Each run parses the feed off the main thread into newsListItems, then
 * calls updateUIwithData, which binds the list with a fade-and-slide layout animation and opens
 * WebViewAct with the tapped article's guid and title.
 */
package com.evdatro.cricketlivescore;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatro.cricketlivescore.adapter.NewsListDataAdapter;
import com.evdatro.cricketlivescore.model.MatchModel;
import com.evdatro.cricketlivescore.parser.CricketParser;
import com.evdatro.cricketlivescore.utility.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class NewsListAct extends Activity {
    ListView list;
    ProgressBar progress;
    /**
     * Starts empty, so a first fetch that fails still binds an empty list rather than none.
     */
    List<MatchModel> newsListItems = new ArrayList<MatchModel>();
    String newsId = "";
    String feedUrlString = "";
    String TitleName = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);

        //Hide Action Bar
        final ActionBar actionBar = getActionBar();

        // Title, home icon and logo are switched off before the bar is hidden, so the screen
        // relies on its own livebat header and back button.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayShowHomeEnabled(false);

        // If you do not need any logo
        actionBar.setDisplayUseLogoEnabled(false);

        actionBar.hide();


        list = (ListView) findViewById(android.R.id.list);
        progress = (ProgressBar) findViewById(R.id.progress);


        // The banner ad is requested once here; refreshes reload only the feed.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Button back = (Button) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        Button refresh = (Button) findViewById(R.id.btn_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the spinner before the task starts; updateUIwithData hides it when the
                // task ends, whatever the outcome.
                progress.setVisibility(View.VISIBLE);
                new fetchData().execute();
            }
        });

        // Callers must pass extras with "ID"; without them newsId is null and contains() below
        // throws. TITLE is only read when the ID lacks "9999".
        Bundle bundle=getIntent().getExtras();
        newsId=bundle.getString("ID");
        TitleName=bundle.getString("TITLE");

        if(newsId.contains("9999")){
            feedUrlString = Constant.newsUrl;
            TextView livebat = (TextView) findViewById(R.id.livebat);
            livebat.setText("Latest News".toUpperCase());
        }
        else{
            // The ID goes into the path unchanged, so ID "12" gives ".../news/12.xml".
            feedUrlString = "http://www.espncricinfo.com/rss/content/feeds/news/"+newsId+".xml";
            TextView livebat = (TextView) findViewById(R.id.livebat);
            livebat.setText(TitleName.toUpperCase());
        }

        new fetchData().execute();


    }

    class fetchData extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... arg0){
                // A new parser is created for every run, so no parser state carries over between
                // refreshes.
                CricketParser cricketParser = new CricketParser();
                // The list is replaced as a whole; a feed that can't be read keeps the one shown.
                List<MatchModel> items = cricketParser.parse(feedUrlString);
                if (items != null) newsListItems = items;

            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            updateUIwithData();
            super.onPostExecute(result);
        }

    }



    /**
     * Called on the UI thread from onPostExecute. It builds a new adapter from the current
     * newsListItems on every call.
     */
    public void updateUIwithData(){

        try {
            // Animation Part
            AnimationSet set = new AnimationSet(true);

            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(400);
            set.addAnimation(animation);

            // Each row slides down by one of its own heights, from -1.0 to 0.0 of its height,
            // while it fades in.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            set.addAnimation(animation);

            // The 0.25 delay is a fraction of the 400 ms duration, so each row starts 100 ms after
            // the one before it.
            LayoutAnimationController controller = new LayoutAnimationController(
                    set, 0.25f);
            list.setLayoutAnimation(controller);

            // Clicks index the list the adapter was built on, not one a refresh has fetched since.
            final List<MatchModel> shownItems = newsListItems;
            list.setAdapter(new NewsListDataAdapter(this, shownItems));

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    Intent intent = new Intent(NewsListAct.this, WebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("link", shownItems.get(position).getGuid());
                    bundle.putString("title", shownItems.get(position).gettitle());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });

        } catch (Throwable t) {
            Log.e("AndroidNews", t.getMessage(), t);
        }
        progress.setVisibility(View.GONE);

    }




}
