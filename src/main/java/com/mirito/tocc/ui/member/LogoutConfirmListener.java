/*
 * Runs when the logout dialog is confirmed. It clears the cached user and the stored contacts,
 * then opens LoginActivity and finishes the hosting activity. Exceptions are only logged, so a
 * failure before the navigation leaves the current screen open.
 */
package com.mirito.tocc.ui.member;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.base.log.Logger;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.db.ContactDao;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final MemberMenuClickListener menuListener;
	
	LogoutConfirmListener(MemberMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			UserCache.clearUser();
			ContactDao.clearContacts();
			
			menuListener.fragment.startActivity(new Intent(menuListener.fragment.getActivity(), LoginActivity.class));
			menuListener.fragment.getActivity().finish();
		} catch (Exception e) {
			Logger.log("", "", e);
		}
	}

}
