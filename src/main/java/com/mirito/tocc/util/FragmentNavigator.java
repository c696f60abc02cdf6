/*
 * Swaps fragments in one container of an activity, building each fragment from an Intent. showTab
 * builds a tab's fragment on first use, remembers it in tabs by tag, and from then on only toggles
 * visibility within a transaction. showFragment instead replaces the container's content with a
 * fresh fragment that tabs never records.
 */
package com.mirito.tocc.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows fragments in one container. The intent only names the fragment class (its component) and
 * carries the fragment's arguments (its extras).
 */
public class FragmentNavigator {

	private FragmentActivity activity;
	private FragmentManager manager;
	private int containerId;
	/**
	 * Maps tag to tab fragment for every tab shown so far. Entries are never removed, so each
	 * tab's fragment is reused for as long as this navigator lives.
	 */
	private Map<String, Fragment> tabs = new LinkedHashMap<String, Fragment>();

	public FragmentNavigator(FragmentActivity activity, FragmentManager manager, int containerId) {
		this.activity = activity;
		this.manager = manager;
		this.containerId = containerId;
	}

	/**
	 * An intent without a component makes getComponent() return null, and this line then throws.
	 */
	private Fragment newFragment(Intent intent) {
		return Fragment.instantiate(activity, intent.getComponent().getClassName(), intent.getExtras());
	}

	/**
	 * A tab's fragment is created and added once; afterwards it is only shown or hidden, so it keeps
	 * its state and gets onHiddenChanged.
	 */
	public void showTab(String tag, Intent intent) {
		FragmentTransaction ft = manager.beginTransaction();
		Fragment fragment = tabs.get(tag);
		if (fragment == null) {
			fragment = newFragment(intent);
			tabs.put(tag, fragment);
			ft.add(containerId, fragment, tag);
		}
		// Every other tab is hidden, including ones already hidden, so after the commit only the
		// chosen tab is visible.
		for (Fragment tab : tabs.values()) {
			if (tab != fragment) {
				ft.hide(tab);
			}
		}
		ft.show(fragment);
		ft.commit();
	}

	/**
	 * Puts a new fragment in the container in place of what is there.
	 */
	public void showFragment(String tag, Intent intent) {
		manager.beginTransaction().replace(containerId, newFragment(intent), tag).commit();
	}

}
