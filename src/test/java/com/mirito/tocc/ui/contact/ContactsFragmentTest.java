/*
 * Drives the contacts tab of MainActivity. With an empty ContactDao store the fragment fetches the
 * list, saves it, shows the sync time kept in preferences and pins group headers while scrolling.
 * With stored contacts it shows those first, and the sync button fetches again. A member row opens
 * a dialog whose buttons start dial and SMS intents or close it. Every test enters through open();
 * row() renders an adapter item as type plus name, with type 0 for a group header and 1 for a
 * member.
 */
package com.mirito.tocc.ui.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.base.util.PreferenceUtils;
import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.db.ContactDao;
import com.mirito.tocc.model.Contact;
import com.mirito.tocc.ui.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest extends AppTestBase {

	MainActivity activity;

	/**
	 * Builds MainActivity, clicks main_tab_2 and idles the main looper, so posted work such as the
	 * fragment commit has run before the fragment is looked up by its class-name tag.
	 */
	ContactsFragment open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_tab_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ContactsFragment) activity.getSupportFragmentManager().findFragmentByTag(ContactsFragment.class.getName());
	}

	/**
	 * Sets the type on the public field directly; the phone goes into the first handphone slot,
	 * which the dialog test later reads back.
	 */
	static Contact contact(String guid, String name, String phone, int type) {
		Contact c = new Contact();
		c.setGuid(guid);
		c.setName(name);
		c.setHandphone1(phone);
		c.type = type;
		return c;
	}

	/**
	 * Joins type and name into one string, e.g. "1甲" for member 甲, so a single comparison checks
	 * both.
	 */
	String row(ContactsFragment f, int i) {
		Contact c = (Contact) f.adapter.getItem(i);
		return c.type + c.getName();
	}

	@Test
	public void emptyStoreFetchesStoresAndPinsHeaders() {
		ContactsFragment f = open();
		// The fetched list holds 13 contacts, the same count the store shows afterwards.
		waitFor(() -> f.adapter.getCount() == 13);
		// Positions 0 and 4 are headers and 1, 3 and 6 are members, so each group header precedes
		// its own members in the adapter.
		assertEquals("0指挥中心 1王建国 1张伟 0路政 1刘洋", row(f, 0) + " " + row(f, 1) + " " + row(f, 3) + " " + row(f, 4) + " " + row(f, 6));
		assertEquals(13, ContactDao.getAllContacts().size());
		// The sync time is stored under "cache_str_synctime", and the header text must equal it
		// exactly.
		String time = PreferenceUtils.getString(activity, "cache_str_synctime");
		assertNotNull(time);
		assertEquals(time, f.syncTimeView.getText().toString());
		// a member of the 2nd group first: its header is pinned
		f.listView.setSelection(5);
		// The idle lets the list lay out and update its pinned header before the private
		// pinnedView field is read by reflection.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("路政", ((TextView) ReflectionHelpers.getField(f.listView, "pinnedView")).getText().toString());
		// the 2nd header 5 px below the top: the 1st one stays pinned, pushed up by the overlap
		f.listView.setSelectionFromTop(4, 5);
		shadowOf(Looper.getMainLooper()).idle();
		TextView pinned = ReflectionHelpers.getField(f.listView, "pinnedView");
		assertEquals("指挥中心", pinned.getText().toString());
		// pinnedOffset is the next header's top minus the pinned view's height. With the header at
		// 5 px and a 40 px pinned view it would be 5 - 40 = -35, so the view is pushed partly off
		// the top.
		assertEquals(5 - pinned.getHeight(), (int) ReflectionHelpers.getField(f.listView, "pinnedOffset"));
	}

	@Test
	public void storedContactsFirstAndSyncButtonFetches() {
		// Two stored rows, a group and one member. A count of 2 shows the fragment lists the store
		// before any fetch result arrives.
		ContactDao.saveContacts(Arrays.asList(contact("g", "组", "", 0), contact("m", "甲", "13950000001", 1)));
		ContactsFragment f = open();
		waitFor(() -> f.adapter.getCount() == 2);
		assertEquals("1甲", row(f, 1));
		// After the sync, both the adapter and ContactDao hold 13 rows.
		f.syncButton.performClick();
		waitFor(() -> f.adapter.getCount() == 13);
		assertEquals(13, ContactDao.getAllContacts().size());
	}

	@Test
	public void memberRowOpensDialogWithCallSmsClose() {
		ContactDao.saveContacts(Arrays.asList(contact("g", "组", "", 0), contact("m", "甲", "13950000002", 1)));
		ContactsFragment f = open();
		waitFor(() -> f.adapter.getCount() == 2);
		// Position 1 is the member row. performItemClick with a null view still reaches the list's
		// click listener, which shows the dialog.
		f.listView.performItemClick(null, 1, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("甲", ((TextView) d.findViewById(R.id.contact_name)).getText().toString());
		assertEquals("13950000002", ((TextView) d.findViewById(R.id.contact_phone)).getText().toString());
		d.findViewById(R.id.contact_action_phone).performClick();
		Intent i = shadowOf(activity).getNextStartedActivity();
		// Action and data are joined so that one assertion checks both; the number goes into a
		// tel: URI for dialing and an smsto: URI for SMS.
		assertEquals(Intent.ACTION_DIAL + " tel:13950000002", i.getAction() + " " + i.getData());
		d.findViewById(R.id.contact_action_sms).performClick();
		i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " smsto:13950000002", i.getAction() + " " + i.getData());
		d.findViewById(R.id.contact_action_close).performClick();
		assertFalse(d.isShowing());
	}
}
