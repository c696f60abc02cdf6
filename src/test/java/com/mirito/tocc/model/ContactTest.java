/*
 * Contact.parseResponse flattens groups into type-0 headers followed by type-1 members. A single
 * Member object counts as a one-member list, and a group without members yields only its header. A
 * success response with no Group has a null result.
 */
package com.mirito.tocc.model;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Test
	public void groupsFlattenToHeaderThenMembers() {
		StringBuilder b = new StringBuilder();
		ApiResponse r = Contact.parseResponse("{\"code\":\"1\",\"Group\":[{\"Name\":\"A\",\"Member\":[{\"Name\":\"a\"},{\"Name\":\"b\"}]},"
				+ "{\"Name\":\"B\",\"Member\":{\"Name\":\"c\"}},{\"Name\":\"C\"}]}");
		for (Contact c : (List<Contact>) r.getResult()) {
			b.append(c.type).append(c.getName()).append(' ');
		}
		assertEquals("0A 1a 1b 0B 1c 0C ", b.toString());
		r = Contact.parseResponse("{\"code\":\"1\"}");
		assertTrue(r.isSuccess());
		assertNull(r.getResult());
	}
}
