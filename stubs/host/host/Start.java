/*
 * The start command's host, in Android's place: under Robolectric, with the feed sites' stand-in
 * serving the sample feeds in stubs/feeds, it launches the app as the launcher would, waits out
 * the splash, launches the activity that the splash started and lets the Live tab load. It writes
 * a PNG of each screen reached under target/ and prints the rows that the Live tab shows.
 * Run by the README's start command; not part of the test run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void launch() throws Exception {
		FeedServer feeds = new FeedServer(new File("stubs/feeds"));
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity splash = launch(intent);
			screenshot(splash, "splash");

			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				next = shadowOf(splash).getNextStartedActivity();
			}
			System.out.println("The splash started " + next.getComponent().getClassName());
			// Unlike Android, where the system starts the activity the splash asked for, it is
			// built here by hand from the recorded intent.
			Activity home = launch(next);

			int listId = app.getResources().getIdentifier("list_livematch", "id", app.getPackageName());
			ListView live = null;
			// Android would lay out and draw the list by itself; here the main looper is advanced
			// 20 ms at a time, up to 500 times, until the list has child rows.
			for (int i = 0; i < 500 && (live == null || live.getChildCount() == 0); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				live = (ListView) home.findViewById(listId);
			}
			screenshot(home, "home");
			System.out.println("Live tab rows:");
			for (int i = 0; i < live.getChildCount(); i++)
				System.out.println("  " + texts(live.getChildAt(i)).trim());
		} finally {
			feeds.stop();
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + name + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file);
	}
}
