/*
 * Gives Robolectric tests one ApiServer for the JVM's lifetime, plus helpers to cache a logged-in
 * user and to pump the main looper until a condition holds. After every test, finishBackgroundWork
 * drains three thread pools and the main looper through the same waitFor loop.
 */
package com.mirito.tocc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.appkit.core.BaseApplication;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.model.LoginInfo;
import com.mirito.tocc.server.ApiServer;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * Shared by the tests and the start: the API server stand-in (started once, reached through the
 * JVM's proxy settings) and a wait that runs the main looper while background work finishes.
 */
public abstract class AppTestBase {

	protected static ApiServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new ApiServer(new File("stubs/server/data"));
			server.start();
		}
	}

	/**
	 * Waits for the background work that the test started (tasks, loaders, the application's
	 * executor) and runs what it posts, so that none of it lands in a later test.
	 */
	@After
	public void finishBackgroundWork() throws Exception {
		// The support library's ModernAsyncTask pool is reached by reflection through its public
		// field. Each cast fails if a pool is not a ThreadPoolExecutor.
		ThreadPoolExecutor[] pools = { (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR,
				(ThreadPoolExecutor) Class.forName("android.support.v4.content.ModernAsyncTask")
						.getField("THREAD_POOL_EXECUTOR").get(null),
				(ThreadPoolExecutor) BaseApplication.getExecutor() };
		waitFor(() -> {
			for (ThreadPoolExecutor pool : pools) {
				if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
					return false;
				}
			}
			// The looper is checked last, after the pools are empty, so a result a task has just
			// posted is run by the next idle() before the wait can end.
			return shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	/** Caches the user that logging in with this phone gives, as LoginTask does. */
	public static void logIn(String phone) {
		UserCache.saveUser(LoginInfo.parseLogin("{\"guid\":\"" + ApiServer.userGuid(phone)
				+ "\",\"phone\":\"" + phone + "\"}"));
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// There is a ten-second deadline. Each pass runs queued main-looper work, then sleeps 20
		// ms so background threads can finish and post.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
