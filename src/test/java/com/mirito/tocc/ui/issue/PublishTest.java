/*
 * Covers issue reporting from start to end. PublishFragment fills its location field by
 * reverse-geocoding a simulated GPS fix, takes a photo through the camera intent, checks
 * description and location before submit, and sends the form with a Base64 photo to the test
 * server. MyPublishActivity lists a user's incidents and opens a photo in a zoomable
 * ImageActivity. PublishAdapter must hide the image on a recycled row that has no photo. tab()
 * gives a logged-in main screen on one tab, and jpeg() gives a small encoded image for incidents.
 */
package com.mirito.tocc.ui.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.common.base.util.BitmapUtils;
import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.Incident;
import com.mirito.tocc.server.ApiServer;
import com.mirito.tocc.ui.ImageActivity;
import com.mirito.tocc.ui.MainActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestBase {

	/**
	 * Logs in before MainActivity is built so the tab sees that user, then clicks the tab and
	 * idles the main looper so the tab's fragment is attached.
	 */
	static MainActivity tab(String phone, int tab) {
		logIn(phone);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(tab).performClick();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/**
	 * Encodes a blank 40x30 bitmap with NO_WRAP, giving one Base64 line with no newlines.
	 */
	static String jpeg() {
		return Base64.encodeToString(BitmapUtils.toBytes(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), Base64.NO_WRAP);
	}

	@Test
	public void publishSendsFormWithPhoto() throws Exception {
		String guid = ApiServer.userGuid("13940000017");
		MainActivity a = tab("13940000017", R.id.main_tab_3);
		PublishFragment f = (PublishFragment) a.getSupportFragmentManager()
				.findFragmentByTag(PublishFragment.class.getName());
		Context app = RuntimeEnvironment.getApplication();
		Address addr = new Address(Locale.CHINA);
		addr.setAddressLine(0, "苏州市");
		addr.setAddressLine(1, "人民路8号");
		// The geocoder behind LocationClient answers with two address lines; the assertion below
		// shows the fragment joins them without a separator.
		shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Arrays.asList(addr));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.31);
		fix.setLongitude(120.6);
		// simulateLocation hands the fix to registered listeners; the idle runs the resulting
		// main-thread work before the field is read.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		assertEquals("苏州市人民路8号", f.locationView.getText().toString());

		ImageView img = a.findViewById(R.id.publish_img);
		img.performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The first shot returns an 8x6 bitmap in the "data" extra, which is where a capture
		// intent without an output URI puts its thumbnail. The retake below must replace it with
		// the 40x30 one.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
		// a retake replaces the first photo
		img.performClick();
		camera = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// assertSame shows the result bitmap is displayed and kept as the same object, not a
		// scaled copy.
		assertSame(photo, ((BitmapDrawable) img.getDrawable()).getBitmap());
		assertSame(photo, f.photo);

		View submit = a.findViewById(R.id.publish_submit);
		// An empty description gets the first error. The next attempt fills it but blanks the
		// location, proving the location is checked after the description.
		submit.performClick();
		assertNotNull(f.descriptionView.getError());
		f.descriptionView.setText("路面塌陷");
		f.locationView.setText("");
		submit.performClick();
		assertNotNull(f.locationView.getError());
		f.locationView.setText("苏州市人民路8号");
		submit.performClick();
		// The success toast marks the end of the upload; the server then holds exactly one
		// incident for this user's guid.
		waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.incidents(guid).size());
		Map<String, String> sent = server.incidents(guid).get(0);
		assertEquals("路面塌陷", sent.get("content"));
		assertEquals("苏州市人民路8号", sent.get("address"));
		// Coordinates travel as strings and are parsed back, with a 1e-9 tolerance for the
		// formatting of 31.31 and 120.6.
		assertEquals(31.31, Double.parseDouble(sent.get("lat")), 1e-9);
		assertEquals(120.6, Double.parseDouble(sent.get("lon")), 1e-9);
		// The image must be a single Base64 line that still decodes to a bitmap.
		assertFalse(sent.get("image").contains("\n"));
		assertNotNull(BitmapUtils.toBitmap(Base64.decode(sent.get("image"), Base64.NO_WRAP)));
		// A successful submit resets the form: empty description, an image drawable without a
		// bitmap, and a null photo field.
		assertEquals("", f.descriptionView.getText().toString());
		assertNull(((BitmapDrawable) img.getDrawable()).getBitmap());
		assertNull(f.photo);
	}

	@Test
	public void myIssuesListsIncidentsAndZoomsPhoto() throws Exception {
		String phone = "13940000018";
		Activity main = tab(phone, R.id.main_tab_4);
		main.findViewById(R.id.member_btn_issue).performClick();
		// Opened before anything is published, so the list fragment's empty view, read by
		// reflection, must become visible.
		MyPublishActivity none = Robolectric.buildActivity(MyPublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView empty = ReflectionHelpers.getField(none.getSupportFragmentManager().getFragments().get(0), "emptyView");
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		String image = jpeg();
		Incident in = new Incident();
		in.setContent("护栏损坏");
		in.setAddress("干将路");
		in.setImage(image);
		// Publishes straight through ApiClient rather than the form, then reopens the screen so a
		// fresh load includes the new incident.
		assertTrue(ApiClient.publishIssue(in).isSuccess());
		main.findViewById(R.id.member_btn_issue).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(MyPublishActivity.class, open).setup().get();
		// The row layout appears only after the asynchronous load fills the list.
		waitFor(() -> a.findViewById(R.id.publish_desc) != null);
		assertEquals("护栏损坏", ((TextView) a.findViewById(R.id.publish_desc)).getText().toString());
		assertEquals("干将路", ((TextView) a.findViewById(R.id.publish_location)).getText().toString());
		// The shown time is the server's created_at string, unchanged.
		assertEquals(server.incidents(ApiServer.userGuid(phone)).get(0).get("created_at"),
				((TextView) a.findViewById(R.id.publish_time)).getText().toString());
		ImageView row = a.findViewById(R.id.publish_image);
		assertNotNull(((BitmapDrawable) row.getDrawable()).getBitmap());
		row.performClick();
		Intent show = shadowOf(a).getNextStartedActivity();
		// The row passes the same Base64 string to ImageActivity under "extra_image_data", and
		// ImageActivity decodes it into a PhotoView with zoom enabled.
		assertEquals(image, show.getStringExtra("extra_image_data"));
		ImageActivity img = Robolectric.buildActivity(ImageActivity.class, show).setup().get();
		PhotoView pv = img.findViewById(R.id.image);
		assertNotNull(((BitmapDrawable) pv.getDrawable()).getBitmap());
		assertTrue(pv.canZoom());
	}

	@Test
	public void rowWithoutPhotoHidesRecycledImage() {
		PublishAdapter adapter = new PublishAdapter(RuntimeEnvironment.getApplication());
		Incident with = new Incident();
		with.setImage(jpeg());
		adapter.add(with);
		adapter.add(new Incident());
		// Row 0 has a photo, so its image gets a click listener. Row 1 reuses that view as
		// convertView and has no photo, so it must hide the image and drop the listener; otherwise
		// a tap would open row 0's photo.
		View row = adapter.getView(0, null, null);
		ImageView img = row.findViewById(R.id.publish_image);
		assertTrue(img.hasOnClickListeners());
		assertSame(row, adapter.getView(1, row, null));
		assertEquals(View.GONE, img.getVisibility());
		assertFalse(img.hasOnClickListeners());
	}
}
