/*
 * Dispatches member-center button taps by view id. The issue button opens MyPublishActivity. The
 * quit button asks for confirmation, and only the positive choice reaches LogoutConfirmListener.
 */
package com.mirito.tocc.ui.member;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.mirito.tocc.R;
import com.mirito.tocc.ui.issue.MyPublishActivity;

class MemberMenuClickListener implements View.OnClickListener {

	final MemberFragment fragment;
	
	MemberMenuClickListener(MemberFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_btn_issue:
			fragment.startActivity(new Intent(fragment.getActivity(), MyPublishActivity.class));
			break;
			
		case R.id.member_btn_quit:
			// A null negative listener makes cancel simply dismiss the dialog.
			new AlertDialog.Builder(fragment.getActivity())
			.setMessage(" \n确定要退出登录吗？\n ")
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new LogoutConfirmListener(this))
			.show();
			break;
		}
	}

}
