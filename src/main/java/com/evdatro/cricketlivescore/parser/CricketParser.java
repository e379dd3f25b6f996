/*
 * Downloads an RSS feed and turns each item element into a MatchModel using XmlPullParser. parse
 * stores the URL in feedUrl before calling getInputStream, so getInputStream only works once parse
 * has set it. Fields are filled between an item's start and end tags, and parsing stops at the end
 * of the document or at the closing channel tag. Any failure is logged, and whatever was gathered
 * so far is returned, which is null if the START_DOCUMENT event was never reached.
 */
package com.evdatro.cricketlivescore.parser;

import android.util.Log;
import android.util.Xml;

import com.evdatro.cricketlivescore.model.MatchModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CricketParser {
	URL feedUrl;
	public List<MatchModel> parse(String url) {
		// Various tags we're interested in
		final String ITEM = "item";
		final String TITLE = "title";
		final String DESCRIPTION = "description";
		final String GUID = "guid";
		
		final String PUBDATE = "pubDate";
		final String IMAGE = "image";
		final String IMAGE_LARGE = "largeimage";
		final String CHANNEL = "channel";
		// Stays null until the START_DOCUMENT event, so callers can receive null.
		List<MatchModel> messages = null;
		int eventType = -1;
		MatchModel currentMessage = null;
		InputStream stream = null;
		try {  
			feedUrl = new URL(url);			
			System.out.println("url ::::"+url);
			XmlPullParser parser = Xml.newPullParser();
			stream = getInputStream();
			// A null encoding lets the parser detect the encoding from the stream itself.
			parser.setInput( stream,null);
			eventType = parser.getEventType();
			boolean done = false;
			while ( eventType != XmlPullParser.END_DOCUMENT && !done){
			   
				String name;
				switch ( eventType )
				{
					case XmlPullParser.START_DOCUMENT:
						messages = new ArrayList <MatchModel> ();
						break;
					case XmlPullParser.START_TAG:
						name = parser.getName();
						// Child tags that come before the first item, such as the channel's own
						// title, are ignored because currentMessage is still null.
						if (name.equalsIgnoreCase(ITEM)){
							currentMessage = new MatchModel();
						} else if (currentMessage != null) {
							if (name.equalsIgnoreCase( TITLE )){
								// nextText reads the element's text and moves to its end tag, so
								// the END_TAG case never sees these child tags.
								currentMessage.settitle(parser.nextText());
							} else if (name.equalsIgnoreCase( DESCRIPTION )){
								currentMessage.setdescription(parser.nextText());
							}
							else if (name.equalsIgnoreCase( "link" )){
								currentMessage.setlink(parser.nextText());
							}
							else if (name.equalsIgnoreCase( PUBDATE )){
							
								currentMessage.setpubDate(parser.nextText());
							} 
							 else if (name.equalsIgnoreCase( IMAGE ) || name.equalsIgnoreCase( IMAGE_LARGE)){
								currentMessage.setimage(parser.nextText());
							}
							else if (name.equalsIgnoreCase( GUID )){
								currentMessage.setGuid(parser.nextText());

							}

						}
						break;
				
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase( ITEM ) && currentMessage != null){

							messages.add(currentMessage);
						}else if (name.equalsIgnoreCase( CHANNEL )){
						    // Stops at the closing channel tag, so anything after it is skipped.
						    done = true;
						}
						break;
	            
				}                
				
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.e("Error Mian PullFeedParser",e.getMessage(),e);
		} finally {
			// The stream is closed in finally so it also closes after a failure; errors from close
			// itself are ignored.
			try { if (stream != null) stream.close(); } catch (IOException e) {}
		} 
		System.out.println("response received");
		return messages;
	}
	
	/**
	 * Wraps an IOException in a RuntimeException, which the catch in parse then logs.
	 */
	public InputStream getInputStream() {
		try {
		   return feedUrl.openConnection().getInputStream();
		} catch (IOException e) {
		   throw new RuntimeException("connection failed IO exp " + e);
		}
	}
}
