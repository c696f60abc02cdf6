/*
 * Wraps a fragment's content in the shared fragment_base header frame. onCreateView inflates the
 * frame, looks up the header views and the container, then asks the createContentView hook for the
 * content and adds it to the container; the default hook returns null, which leaves only the
 * header.
 */
package com.mirito.tocc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirito.tocc.R;

/**
 * 所有Fragment的基类, 用于控制公共部分
 * 
 */
public class BaseFragment extends android.support.v4.app.Fragment {

	private ImageButton backButton;
	private ImageButton settingsButton;
	private TextView titleView;
	private FrameLayout container;

	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_base, null);
		backButton = (ImageButton) rootView.findViewById(R.id.header_btn_back);
		settingsButton = (ImageButton) rootView.findViewById(R.id.header_btn_settings);
		titleView = (TextView) rootView.findViewById(R.id.header_title);
		this.container = (FrameLayout) rootView.findViewById(R.id.base_container);
		// Here container is the parent passed in by the framework, since the field is only reached
		// as this.container.
		View view = createContentView(inflater, container, savedInstanceState);
		if (view != null) {
			this.container.addView(view);
		}
		return rootView;
	}

}
