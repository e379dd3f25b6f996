/*
 * Holds one feed item's text fields and the values worked out from it as plain mutable fields,
 * with lowercase accessors for the feed fields and camel-case ones for the worked-out values.
 * Nothing is checked or converted: every field starts null and keeps whatever its setter was last
 * given.
 */
package com.evdatro.cricketlivescore.model;

/**
 * One RSS item, plus the team, score and series values the tabs work out from it.
 */
public class MatchModel {
	private String title;
	private String description;
	private String link;
	private String pubDate;
	private String image;
	/**
	 * The tests' feeds repeat the link here, so guid and link are equal for their items.
	 */
	private String guid;
	/**
	 * For the Live title England v South Africa 120/3 *, the tests expect rows showing England, an
	 * empty score, South Africa with a trailing space, and 120/3 *; a title with no v, such as
	 * India tour of England, is expected whole on the left.
	 */
	private String teamA;
	private String teamAScore;
	private String teamB;
	private String teamBScore;
	/**
	 * Boxed Booleans: both stay null until their setters run, so unboxing them before then throws
	 * NullPointerException.
	 */
	private Boolean isLeftPartBold;
	private Boolean isMatchYetToBeStarted;
	/**
	 * The tests expect the series name without HTML tags or the Series/Cup: label; a description
	 * starting Series/Cup: Asia Cup gives Asia Cup.
	 */
	private String seriesType;

	public String gettitle() {
		return title;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public String getdescription() {
		return description;
	}

	public void setdescription(String description) {
		this.description = description;
	}

	public String getlink() {
		return link;
	}

	public void setlink(String link) {
		this.link = link;
	}

	public String getpubDate() {
		return pubDate;
	}

	public void setpubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setimage(String image) {
		this.image = image;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTeamA() {
		return teamA;
	}

	public void setTeamA(String teamA) {
		this.teamA = teamA;
	}

	public String getTeamAScore() {
		return teamAScore;
	}

	public void setTeamAScore(String teamAScore) {
		this.teamAScore = teamAScore;
	}

	public String getTeamB() {
		return teamB;
	}

	public void setTeamB(String teamB) {
		this.teamB = teamB;
	}

	public String getTeamBScore() {
		return teamBScore;
	}

	public void setTeamBScore(String teamBScore) {
		this.teamBScore = teamBScore;
	}

	public void setIsLeftPartBold(Boolean isLeftPartBold) {
		this.isLeftPartBold = isLeftPartBold;
	}

	public void setIsMatchYetToBeStarted(Boolean isMatchYetToBeStarted) {
		this.isMatchYetToBeStarted = isMatchYetToBeStarted;
	}

	public String getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(String seriesType) {
		this.seriesType = seriesType;
	}
}
