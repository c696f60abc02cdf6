package com.mirito.tocc;

import android.content.Intent;
import android.content.IntentFilter;

import com.appkit.core.BaseApplication;
import com.appkit.core.FrameworkSettings;
import com.b.a.a.a.a.b;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.j;
import com.b.a.c.h;

import java.io.File;

public class MyApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		FrameworkSettings.setDebugMode(true);

		FrameworkSettings.setAppDirName(".tocc");
		
		// Starts the push service whenever the screen turns on
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// ACTION_SCREEN_ON reaches only receivers registered at runtime, so it is registered here
		// with the application context, which lives as long as the process.
		registerReceiver(new ScreenOnReceiver(this), filter);

		File cacheDir = h.a(this);
		// Built first because the configuration below takes these options.
		d_2 defaultOptions = new f_2()
				.a(true)
				.b(true)
				.a();

		com.b.a.b.h config = new j(getApplicationContext())
				.a()
				.a(new com.b.a.a.a.b.b())
				.a(100)
				.a(new b(cacheDir))
				.a(com.b.a.b.a.h.LIFO) // newest on top of stack
				.a(defaultOptions)
				.b();
		g_2.a().a(config);
	}

}
