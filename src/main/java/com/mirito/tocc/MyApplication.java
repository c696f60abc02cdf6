/*
 * Sets up process-wide state once when the application starts: framework debug mode and directory
 * name, a receiver for screen-on broadcasts, and the shared Universal Image Loader singleton. The
 * image loader must be initialised here, before any screen asks it to load an image.
 */
package com.mirito.tocc;

import android.content.Intent;
import android.content.IntentFilter;

import com.appkit.core.BaseApplication;
import com.appkit.core.FrameworkSettings;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends BaseApplication {

	@Override
	public void onCreate() {
		// The base application's own setup runs first, so the framework settings below are applied
		// on top of it.
		super.onCreate();
		FrameworkSettings.setDebugMode(true);

		FrameworkSettings.setAppDirName(".tocc");
		
		// Starts the push service whenever the screen turns on
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// Screen-on broadcasts only reach receivers registered at runtime, so the receiver is
		// registered here and lives as long as the application process.
		registerReceiver(new ScreenOnReceiver(this), filter);

		// The disk cache lives in the directory StorageUtils picks for this app.
		File cacheDir = StorageUtils.getCacheDirectory(this);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		// Keeps only one decoded size per image in memory, names disk files by an MD5 hash of the
		// image address, and handles the newest load requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheFileCount(100)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO) // newest on top of stack
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		ImageLoader.getInstance().init(config);
	}

}
