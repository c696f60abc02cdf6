/*
 * Covers NewsItem parsing. MessageType codes 1 to 4 map to MESSAGE, MAP, CHART and WEBVIEW whether
 * quoted or numeric, and an unknown code falls back to MESSAGE. The Url is kept for type 4 but not
 * for type 3. The icon falls back to a default for no business type or an unknown one, and a
 * single TextInfo object parses as a one-item list.
 */
package com.mirito.tocc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirito.tocc.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsItemTest {

	/**
	 * The type is spliced in raw, so callers pass quotes to make it a JSON string and none to make
	 * it a number.
	 */
	static NewsItem item(String type) throws Exception {
		return NewsItem.fromJson(new JSONObject("{\"MessageType\":" + type + ",\"Url\":\"u\"}"));
	}

	@Test
	public void messageType() throws Exception {
		assertEquals(MessageType.MESSAGE, item("\"1\"").getMessageType());
		assertEquals(MessageType.MAP, item("\"2\"").getMessageType());
		assertEquals(MessageType.CHART, item("\"3\"").getMessageType());
		assertEquals(MessageType.WEBVIEW, item("\"4\"").getMessageType());
		assertEquals("u", item("\"4\"").getUrl());
		assertEquals(MessageType.MAP, item("2").getMessageType());
		assertNull(item("3").getUrl());
		assertEquals(MessageType.MESSAGE, item("\"9\"").getMessageType());
	}

	@Test
	public void icon() {
		NewsItem n = new NewsItem();
		assertEquals(R.drawable.news_icon_default_2, n.getIconResource());
		n.setBusinessType("c62a013f-3dcc-4f85-b3f1-33656ac1ed42");
		assertEquals(R.drawable.news_icon_9, n.getIconResource());
		n.setBusinessType("x");
		assertEquals(R.drawable.news_icon_default_2, n.getIconResource());
	}

	@Test
	public void singleTextInfo() {
		ApiResponse r = NewsItem.parseResponse("{\"code\":\"1\",\"TextInfo\":{\"Guid\":\"g\",\"MessageType\":\"3\"}}");
		List<NewsItem> l = (List<NewsItem>) r.getResult();
		assertEquals(1, l.size());
		assertEquals("g", l.get(0).getGuid());
		assertEquals(MessageType.CHART, l.get(0).getMessageType());
		// A missing latitude reads as 0.
		assertEquals(0, l.get(0).getLat(), 0);
	}
}
