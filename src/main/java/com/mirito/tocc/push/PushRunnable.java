/*
 * Runs PushService.fetchAndNotify on whichever executor thread runs this.
 */
package com.mirito.tocc.push;

class PushRunnable implements Runnable {

	final PushService service;

	PushRunnable(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.fetchAndNotify();
	}

}
