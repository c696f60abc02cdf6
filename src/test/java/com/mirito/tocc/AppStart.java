/*
 * Runs as a JUnit test under Robolectric, so AppTestBase starts the ApiServer before the launcher
 * activity is created. The screen opened is whichever activity the launcher started after the
 * splash, so the same code lands on the login screen or the main screen depending on whether a
 * user is cached.
 */
package com.mirito.tocc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mirito.tocc.ui.LauncherActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test (the README's start command runs it): with the API server stand-in
 * up, it plays Android's part, creating MyApplication and LauncherActivity as the launcher would,
 * lets the 3 s splash run, and opens and prints the screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(LauncherActivity.class).setup();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The started intent names its activity only by class name. The class is therefore loaded
		// by name and then built with that same intent, so the screen gets the intent's extras.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, next).setup().get();
		TextView title = activity.findViewById(R.id.header_title);
		System.out.println("Screen opened: " + screen.getSimpleName() + " - " + title.getText());
	}
}
