/*
 * Checks the member tab: it shows the logged-in phone, and its quit button asks for confirmation
 * first. Only after the positive button does the user cache empty and the stored contacts
 * disappear; LoginActivity then starts and MainActivity finishes.
 */
package com.mirito.tocc.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.db.ContactDao;
import com.mirito.tocc.model.Contact;
import com.mirito.tocc.ui.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest extends AppTestBase {

	@Test
	public void showsPhoneAndLogsOutAfterConfirm() throws Exception {
		String phone = "13910000019";
		logIn(phone);
		// A stored contact lets the test prove that logout also clears ContactDao.
		ContactDao.saveContacts(Contact.fromJsonArray(new JSONArray("[{\"Guid\":\"g\"}]")));
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.main_tab_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MemberFragment f = (MemberFragment) m.getSupportFragmentManager().findFragmentByTag(MemberFragment.class.getName());
		assertEquals(phone, f.phoneText.getText().toString());
		f.getView().findViewById(R.id.member_btn_quit).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The user is still cached while the dialog shows, so nothing is cleared before
		// confirmation.
		assertNotNull(UserCache.loadUser());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The idle runs work posted by the click before the cleared state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(UserCache.loadUser());
		assertTrue(ContactDao.getAllContacts().isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}
}
