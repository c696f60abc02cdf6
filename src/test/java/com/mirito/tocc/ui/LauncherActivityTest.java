/*
 * Pins the splash timing and routing of LauncherActivity. At 2.9 s nothing has started. At 3 s the
 * activity is finishing and has started LoginActivity without a cached user, or MainActivity with
 * one.
 */
package com.mirito.tocc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.model.LoginInfo;
import com.mirito.tocc.ui.member.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	private String nextScreen() {
		Activity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Stepping the looper in two parts brackets the delay: 2900 ms stops just short of 3 s,
		// and the next 100 ms reaches it.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashOpensLoginWithoutUser() {
		assertEquals(LoginActivity.class.getName(), nextScreen());
	}

	@Test
	public void splashOpensMainWithCachedUser() {
		UserCache.saveUser(LoginInfo.parseLogin("{\"guid\":\"g\",\"phone\":\"13910000001\"}"));
		assertEquals(MainActivity.class.getName(), nextScreen());
	}
}
