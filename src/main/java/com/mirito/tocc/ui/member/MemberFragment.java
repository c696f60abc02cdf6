/*
 * Member center page that shows the logged-in phone number and two buttons. Both buttons share one
 * MemberMenuClickListener, which tells them apart by view id.
 */
package com.mirito.tocc.ui.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.cache.UserCache;

public class MemberFragment extends Fragment {

	TextView phoneText;
	
	/**
	 * Built when the field is initialized, so it exists before onCreateView attaches it to the
	 * buttons.
	 */
	View.OnClickListener clickListener = new MemberMenuClickListener(this);
	
	private void updatePhoneText() {
		// With no cached user, the phone text keeps its layout default.
		if (UserCache.loadUser()!=null) {
			phoneText.setText(UserCache.loadUser().getPhone());
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so phoneText is already bound.
		updatePhoneText();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.member_center, null);

		phoneText = (TextView) v.findViewById(R.id.member_phone);
		
		Button issueBtn = (Button) v.findViewById(R.id.member_btn_issue);
		Button quitBtn = (Button)v.findViewById(R.id.member_btn_quit);
		
		issueBtn.setOnClickListener(clickListener);
		quitBtn.setOnClickListener(clickListener);
		
		return v;
	}
	
}
