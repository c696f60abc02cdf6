/*
 * The four message kinds that NewsItem picks from its MessageType code.
 */
package com.mirito.tocc.model;

public enum MessageType {
	MESSAGE,
	MAP,
	CHART,
	WEBVIEW
}
