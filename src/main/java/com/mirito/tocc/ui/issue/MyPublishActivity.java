/*
 * Hosts the user's own published reports. It sets the layout and title, then has a
 * FragmentNavigator show a PublishListFragment in the container, keyed by the class's simple name.
 */
package com.mirito.tocc.ui.issue;

import android.content.Intent;
import android.os.Bundle;

import com.mirito.tocc.R;
import com.mirito.tocc.ui.BaseFragmentActivity;
import com.mirito.tocc.util.FragmentNavigator;

public class MyPublishActivity extends BaseFragmentActivity {

	FragmentNavigator navigator = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		setContentView(R.layout.publish_mine);
		setTitle(R.string.my_publish_title);
		
		navigator = new FragmentNavigator(this, getSupportFragmentManager(), R.id.my_container);
		Class<?> cls = PublishListFragment.class;
		// The intent names the fragment class for the navigator to show.
		Intent intent = new Intent(this, cls);
		navigator.showFragment(cls.getSimpleName(), intent);
	}

}
