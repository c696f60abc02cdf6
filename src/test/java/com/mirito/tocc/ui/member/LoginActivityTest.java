/*
 * Drives LoginActivity. The get-code button follows the trimmed phone length, and a code request
 * toasts and counts down on the button. A refused phone re-enables the button and shows the
 * server's message. Submit checks the phone before the code, and a right code caches the user and
 * opens MainActivity. open() builds a fresh activity before every test, and getCode types a phone
 * and clicks the button.
 */
package com.mirito.tocc.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.server.ApiServer;
import com.mirito.tocc.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

	LoginActivity a;

	@Before
	public void open() {
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void toasted(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void getCode(String phone) {
		a.phoneInput.setText(phone);
		a.getCodeButton.performClick();
	}

	@Test
	public void codeButtonNeedsElevenTrimmedCharacters() {
		assertFalse(a.getCodeButton.isEnabled());
		a.phoneInput.setText("1391000000");
		assertFalse(a.getCodeButton.isEnabled());
		a.phoneInput.setText(" 13910000000 ");
		assertTrue(a.getCodeButton.isEnabled());
		a.phoneInput.setText("139100000000");
		assertFalse(a.getCodeButton.isEnabled());
	}

	@Test
	public void getCodeSendsSmsAndCountsDown() {
		getCode("13910000002");
		assertFalse(a.getCodeButton.isEnabled());
		toasted(a.getString(R.string.sms_captcha_success));
		// Five simulated seconds in, the label reads 115, and the button stays disabled while it
		// counts.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("115", a.getCodeButton.getText().toString());
		assertFalse(a.getCodeButton.isEnabled());
	}

	@Test
	public void refusedPhoneReenablesButtonWithServerMessage() {
		// Eleven characters pass the local length check, so the request reaches the server; its
		// refusal text is toasted and the button is enabled again.
		getCode("1391000000a");
		toasted("请输入11位手机号码");
		assertTrue(a.getCodeButton.isEnabled());
	}

	@Test
	public void submitFlagsEmptyPhoneFirstThenCode() {
		// With both fields empty only the phone gets an error; the code is checked only once a
		// phone is filled in.
		a.submitButton.performClick();
		assertEquals(a.getString(R.string.member_hint_phone), a.phoneInput.getError());
		assertNull(a.codeInput.getError());
		a.phoneInput.setText("13910000004");
		a.submitButton.performClick();
		assertEquals(a.getString(R.string.member_hint_code), a.codeInput.getError());
	}

	@Test
	public void loginRejectsWrongCodeAndCachesUserOnRightCode() {
		String phone = "13910000003";
		getCode(phone);
		toasted(a.getString(R.string.sms_captcha_success));
		// "0" is a wrong code, so login fails with a toast and nothing is cached.
		a.codeInput.setText("0");
		a.submitButton.performClick();
		toasted(a.getString(R.string.member_login_error));
		assertNull(UserCache.loadUser());
		// server.lastCode returns the code the test server issued to this phone.
		a.codeInput.setText(server.lastCode(phone));
		a.submitButton.performClick();
		// A successful login finishes the activity, stores phone and guid through UserCache and
		// starts MainActivity.
		waitFor(a::isFinishing);
		assertEquals(phone, UserCache.loadUser().getPhone());
		assertEquals(ApiServer.userGuid(phone), UserCache.loadUser().getGuid());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
