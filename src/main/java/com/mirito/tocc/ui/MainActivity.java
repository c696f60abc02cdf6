/*
 * Hosts the four main tabs and the background work tied to the main screen. onCreate starts the
 * push service and the update check, sets up the fragment navigator and the location client, shows
 * the first tab and loads the banner; the location client runs only between onStart and onStop,
 * and each fix it reports starts a NearbyTask through MainLocationListener. The dialog,
 * notification view and task fields are shared with those helper classes.
 */
package com.mirito.tocc.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.base.widget.ToastUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.push.PushLauncher;
import com.mirito.tocc.ui.issue.PublishFragment;
import com.mirito.tocc.ui.member.MemberFragment;
import com.mirito.tocc.ui.news.NewsMainFragment;
import com.mirito.tocc.ui.contact.ContactsFragment;
import com.mirito.tocc.util.FragmentNavigator;

public class MainActivity extends FragmentActivity {

	private long lastBackPressTime = 0;
	FragmentNavigator navigator;
	View currentTab;
	View notificationView;
	/**
	 * Banner dialog, created lazily by BannerShowListener and dismissed by BannerClickListener.
	 */
	AlertDialog dialog;
	private LocationClient locationClient;
	BDLocationListener locationListener = new MainLocationListener(this);
	NearbyTask nearbyTask;
	UpdateTask updateTask;

	/**
	 * The selected tab is disabled so it cannot be tapped again; the previous one is re-enabled
	 * unless it has the same id.
	 */
	private void selectTab(View currentTab) {
		if (this.currentTab != null && this.currentTab.getId() != currentTab.getId()) {
			this.currentTab.setEnabled(true);
		}
		currentTab.setEnabled(false);
		this.currentTab = currentTab;
	}

	private void initNavigator() {
		navigator = new FragmentNavigator(this, getSupportFragmentManager(), R.id.main_container);
		notificationView = findViewById(R.id.main_notification);
	}

	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(30 * 1000);// 30秒
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	public void selectDefaultTab() {
		View defaultTab = findViewById(R.id.main_tab_1);
		tabClick(defaultTab);
	}

	@Override
	public void onBackPressed() {
		// Two presses within two seconds exit: a first press at 10,000 ms shows the toast and
		// records the time, and a second at 11,500 ms gives 1,500, not above 2,000, so the
		// activity finishes.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			ToastUtils.show("再按一次退出程序");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PushLauncher.startPushService(getApplicationContext());

		updateTask = new UpdateTask(this);
		updateTask.execute();
		// initNavigator must run before selectDefaultTab, whose tabClick uses the navigator, and
		// before BannerTask, which needs notificationView.
		initNavigator();
		initLocation();
		selectDefaultTab();
		new BannerTask(this).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		// locationClient is created in onCreate, which always runs before onStart.
		locationClient.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationClient.stop();
	}

	@Override
	protected void onDestroy() {
		// The update dialog needs this activity's window, which is gone once it is destroyed.
		updateTask.cancel(false);
		super.onDestroy();
	}

	public void tabClick(View view) {
		Intent intent = null;
		String className = null;
		switch (view.getId()) {
		case R.id.main_tab_1:
			className = NewsMainFragment.class.getName();
			intent = new Intent(getApplicationContext(), NewsMainFragment.class);
			break;
		case R.id.main_tab_2:
			className = ContactsFragment.class.getName();
			intent = new Intent(getApplicationContext(), ContactsFragment.class);
			break;
		case R.id.main_tab_3:
			className = PublishFragment.class.getName();
			intent = new Intent(getApplicationContext(), PublishFragment.class);
			break;
		case R.id.main_tab_4:
			className = MemberFragment.class.getName();
			intent = new Intent(getApplicationContext(), MemberFragment.class);
			break;
		default:
			break;
		}
		// An id other than the four tabs leaves intent null, so nothing is shown and the selection
		// stays as it was.
		if (intent != null) {
			navigator.showTab(className, intent);
			selectTab(view);
		}
	}

}
