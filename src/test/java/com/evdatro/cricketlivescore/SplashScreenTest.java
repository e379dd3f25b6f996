/*
 * Checks SplashScreen in real time: the action bar is hidden, nothing has started after 1.5 s, and
 * within a further 5 s HomePage is started and the splash is finishing.
 */
package com.evdatro.cricketlivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void opensHomePageAfterTheSplash() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertFalse(splash.getActionBar().isShowing());
		// Only real time passes here; the main looper is not advanced.
		Thread.sleep(1500);
		assertTrue(shadowOf(splash).getNextStartedActivity() == null);

		Intent next = null;
		// Up to 50 × 100 ms more; if nothing starts, next stays null and the assertion after the
		// loop throws NullPointerException.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
