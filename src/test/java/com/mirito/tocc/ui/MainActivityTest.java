/*
 * Drives MainActivity with a cached user against the ApiServer. Expected values are read from the
 * same data files the server answers from, so they follow the data. The tests cover tab switching
 * and the two-press exit, the update dialog and the cases without one, the banner bell and its
 * image, and publishing a location fix for the phone.
 */
package com.mirito.tocc.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.model.Banner;
import com.mirito.tocc.model.VersionInfo;
import com.mirito.tocc.ui.contact.ContactsFragment;
import com.mirito.tocc.ui.issue.PublishFragment;
import com.mirito.tocc.ui.member.MemberFragment;
import com.mirito.tocc.ui.news.NewsMainFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	static final String PHONE = "13920000007";

	/**
	 * The user is cached before the activity is built; setup takes the activity through create,
	 * start and resume.
	 */
	MainActivity start() {
		logIn(PHONE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static JSONObject data(String file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), "UTF-8"));
	}

	@Test
	public void tabsShowOneFragmentAndBackTwiceExits() {
		MainActivity a = start();
		int[] ids = { R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4 };
		Class<?>[] tabs = { NewsMainFragment.class, ContactsFragment.class, PublishFragment.class, MemberFragment.class };
		int prev = 0;
		// The order 1, 2, 3, 0 visits every tab and ends on the first. Each step checks that only
		// the clicked tab's fragment is visible, that its button is disabled, and that the
		// previous button is enabled again.
		for (int i : new int[] { 1, 2, 3, 0 }) {
			assertTrue(a.findViewById(ids[i]).performClick());
			ShadowLooper.idleMainLooper();
			for (int j = 0; j < 4; j++) {
				// Fragments are found with their class name as the tag, so the activity must add
				// each tab under that tag.
				Fragment f = a.getSupportFragmentManager().findFragmentByTag(tabs[j].getName());
				assertEquals(tabs[j].getSimpleName(), j == i, f != null && f.isVisible());
			}
			assertFalse(a.findViewById(ids[i]).isEnabled());
			assertTrue(a.findViewById(ids[prev]).isEnabled());
			prev = i;
		}
		a.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The second press calls System.exit(0): trapped here so it never reaches the JVM.
		SecurityManager sm = System.getSecurityManager();
		// An empty checkPermission lets everything else run, including restoring the old manager;
		// only the exit is refused.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			assertThrows(SecurityException.class, a::onBackPressed);
		} finally {
			// Restored even when the assertion fails, so later code can exit normally.
			System.setSecurityManager(sm);
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void newerServerVersionOffersUpdate() throws Exception {
		MainActivity a = start();
		// The dialog appears only after UpdateTask's background fetch returns, hence the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		JSONObject latest = data("latest.json");
		assertTrue(shadowOf(d).getMessage().toString().contains(latest.getString("desc")));
		View update = d.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("更新", ((Button) update).getText());
		update.performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(latest.getString("url"), intent.getDataString());
	}

	// UpdateTask's branch: no dialog when versions are equal or the fetch failed (null), nor when
	// MainActivity is destroyed before the fetch ends.
	@Test
	public void sameVersionOrNoAnswerOffersNoUpdate() throws Exception {
		UpdateTask task = new UpdateTask(Robolectric.buildActivity(Activity.class).setup().get());
		task.showUpdateDialog(VersionInfo.fromJson(new JSONObject("{\"version\":1}")));
		task.showUpdateDialog(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		List<Runnable> held = new ArrayList<>();
		// Holding the AsyncTask runnables delays the fetch until after destroy, so its result
		// reaches a destroyed activity.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		logIn(PHONE);
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		held.forEach(Runnable::run);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bannerBellShowsImageThatOpensPage() throws Exception {
		MainActivity a = start();
		waitFor(() -> a.notificationView.getVisibility() == View.VISIBLE);
		assertTrue(a.notificationView.performClick());
		assertTrue(a.dialog.isShowing());
		ImageView image = (ImageView) shadowOf(a.dialog).getView();
		waitFor(() -> image.getDrawable() != null);
		// The bitmap's width shows the image bytes from the server were actually decoded.
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(data("notification/notification.json").getString("page_link"), intent.getDataString());
	}

	// BannerTask's branch: show=0 or a failed fetch hides the bell.
	@Test
	public void bannerOffOrNoAnswerHidesBell() throws Exception {
		MainActivity a = start();
		BannerTask task = new BannerTask(a);
		// One Banner with show 0 and one null standing for a failed fetch. The bell is made
		// visible before each call, so hiding it can be seen.
		for (Banner b : new Banner[] { Banner.fromJson(new JSONObject("{\"show\":0}")), null }) {
			a.notificationView.setVisibility(View.VISIBLE);
			task.showBanner(b);
			assertEquals(View.GONE, a.notificationView.getVisibility());
		}
	}

	@Test
	public void locationFixIsPublished() {
		start();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.25);
		l.setLongitude(120.5);
		// The fix reaches the activity's location listener. waitFor then polls until the server
		// has stored a position for this phone.
		shadowOf(lm).simulateLocation(l);
		waitFor(() -> server.lastPosition(PHONE) != null);
		assertArrayEquals(new double[] { 31.25, 120.5 }, server.lastPosition(PHONE), 0);
	}
}
