/*
 * Pins ApiResponse.parse: a code of 1, as a string or a number, means success; 0 or no code does
 * not; JSON that fails to parse gives null rather than an exception.
 */
package com.mirito.tocc.model;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

	@Test
	public void successCodeAndMalformedJson() {
		assertTrue(ApiResponse.parse("{\"code\":\"1\"}").isSuccess());
		assertTrue(ApiResponse.parse("{\"code\":1}").isSuccess());
		assertFalse(ApiResponse.parse("{\"code\":\"0\"}").isSuccess());
		assertFalse(ApiResponse.parse("{}").isSuccess());
		assertNull(ApiResponse.parse("{\"code\":"));
	}
}
