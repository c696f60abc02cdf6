/*
 * Tests PushService and the receiver that starts it, against the ApiServer from AppTestBase. The
 * first test follows one whole cycle: a boot broadcast starts the service, which fetches news for
 * the cached phone, posts a notification that opens WebViewActivity, schedules the next wake-up
 * and records the fetch time. The other tests cover which broadcasts start the service and which
 * screen each message type opens.
 */
package com.mirito.tocc.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends AppTestBase {

	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends the broadcast, lets the main looper deliver it, and returns the service intent the
	 * receiver started, or null if it started none.
	 */
	Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsServiceThatNotifiesAndReschedules() {
		String phone = "13950000020";
		logIn(phone);
		// The push count is read first so the check is relative and holds whatever earlier tests
		// did on the server.
		int count = server.pushCount();
		Intent started = broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		long now = System.currentTimeMillis();
		ServiceController<PushService> c = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(nm).size() == 1);
		assertEquals(count + 1, server.pushCount());
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getDataString().contains("/getNewsDetail?guid="));
		ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 300000 ms is five minutes; the 5 s tolerance covers the time between reading now and the
		// scheduling.
		assertEquals(300000, alarm.getTriggerAtMs() - now, 5000);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// An unchanged last_refresh_time after the second start is how the test sees that no fetch
		// happened.
		long last = prefs.getLong("last_refresh_time", 0);
		// a second start within a minute fetches nothing
		c.startCommand(0, 2);
		assertEquals(last, prefs.getLong("last_refresh_time", 0));
	}

	@Test
	public void pushSwitchAndActionsDecideStart() {
		// With the push switch on, a connectivity change starts the service and screen-off does
		// not. Once setting_push_status is false, neither boot nor connectivity starts it.
		assertNotNull(broadcast(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_push_status", false).commit();
		assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
		assertNull(broadcast(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void notificationOpensScreenForType() throws Exception {
		PushService service = Robolectric.buildService(PushService.class).create().get();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Each character is the MessageType of g0 to g4. Type 3 opens MPLineActivity with the item
		// as an extra and no data, and 2 opens MapActivity. Type 4 opens WebViewActivity on the
		// item's Url, and 1 opens WebViewActivity on the news-detail page for its guid.
		String types = "32413";
		String[] expected = {".ui.news.MPLineActivity null g0", ".ui.news.MapActivity null g1", ".ui.WebViewActivity http://u null",
				".ui.WebViewActivity https://staging.api.example/api/getNewsDetail?guid=g3 null", ".ui.news.MPLineActivity null g4"};
		for (int i = 0; i < 5; i++) {
			service.showNotification(NewsItem.fromJson(new JSONObject("{\"Guid\":\"g" + i + "\",\"MessageType\":" + types.charAt(i) + ",\"Url\":\"http://u\"}")));
			// Each notification is looked up by the item's guid as tag with id 1, so every message
			// has its own entry.
			Intent open = shadowOf(shadowOf(nm).getNotification("g" + i, 1).contentIntent).getSavedIntent();
			NewsItem item = (NewsItem) open.getSerializableExtra("extra_news");
			assertEquals(expected[i], open.getComponent().getShortClassName() + " " + open.getDataString() + " " + (item == null ? null : item.getGuid()));
		}
	}
}
