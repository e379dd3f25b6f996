package com.evdatro.cricketlivescore;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
