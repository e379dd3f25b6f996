/*
 * Shows the splash layout with the action bar hidden, then after about 2500 ms opens HomePage from
 * a background thread and finishes itself.
 */
package com.evdatro.cricketlivescore;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashScreen extends Activity{
    protected int _splashTime = 2500;
    Bundle Data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.splash);
        setProgressBarVisibility(true);
        //Hide Action Bar
        final ActionBar actionBar = getActionBar();
        actionBar.hide();


        // The wait is 100 ms sleeps checked against _splashTime after each one: 2500 gives 25
        // sleeps, and a value that is not a multiple of 100 rounds up to the next multiple.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (waited < _splashTime) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // In finally, so HomePage still opens if the wait is interrupted, but not once
                    // back has finished the splash.
                    boolean leftByBack = isFinishing();
                    finish();


                    // The intent is built and started from the splash thread once the wait ends.
                    Intent i = new Intent();
                    i.setClass(SplashScreen.this, HomePage.class);
                    if (!leftByBack) startActivity(i);


                    finish();

                }
            }
        };
        splashThread.start();

    }
}
