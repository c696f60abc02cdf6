/*
 * Checks what creating the application does: debug mode is on, ImageLoader is initialised, and a
 * screen-on broadcast starts PushService. Robolectric creates the application before the test body
 * runs.
 */
package com.mirito.tocc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.appkit.core.FrameworkSettings;
import com.mirito.tocc.push.PushService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startUpConfiguresAppAndStartsPushOnScreenOn() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(FrameworkSettings.isDebugMode());
		assertTrue(ImageLoader.getInstance().isInited());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Broadcasts are delivered through the main looper, so it has to be idled before the
		// started service can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
