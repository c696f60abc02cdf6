/*
 * Loads contacts off the UI thread and puts them in the fragment's list. In the background it
 * reads the local contact store unless forceRefresh is set. When it gets nothing, it calls the
 * member-list API, saves the returned contacts and records the sync time in preferences. On the UI
 * thread it shows a loading dialog first and, on success, refills the fragment's adapter and
 * sync-time label.
 */
package com.mirito.tocc.ui.contact;

import android.os.AsyncTask;

import com.common.base.log.Logger;
import com.common.base.util.DateUtils;
import com.common.base.util.PreferenceUtils;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.db.ContactDao;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.Contact;
import com.mirito.tocc.view.LoadingDialog;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

class ContactSyncTask extends AsyncTask<Void, Void, ApiResponse> {

	final ContactsFragment fragment;
	/**
	 * When true, the local store is skipped and the API is always called; the sync button sets
	 * this.
	 */
	boolean forceRefresh = false;
	/**
	 * Built in the constructor so it is ready for onPreExecute, which means the fragment must
	 * already have an activity when the task is created.
	 */
	LoadingDialog loadingDialog = null;
	
	public ContactSyncTask(ContactsFragment fragment) {
		this.fragment = fragment;
		loadingDialog  = new LoadingDialog(fragment.getActivity());
	}
	
	public ContactSyncTask(ContactsFragment fragment, boolean forceRefresh) {
		this.fragment = fragment;
		this.forceRefresh = forceRefresh;
		loadingDialog  = new LoadingDialog(fragment.getActivity());
	}
	
	@SuppressWarnings("unchecked")
	protected ApiResponse loadContacts(Void... params) {
		ApiResponse response = null;
		
		try {
			List<Contact> dataList = null;
			// use the locally stored contacts unless a refresh was requested
			if (!forceRefresh) {
				dataList = ContactDao.getAllContacts();
			}
			// An empty store counts the same as none, so either an empty store or a forced refresh
			// reaches the API.
			if (dataList == null || dataList.size() == 0) {
				response = ApiClient.getMemberList();
				dataList = (List<Contact>) response.getResult();
				// The sync time is written only when the API returned a list, so a failed call
				// keeps the previous time.
				if (dataList != null) {
					ContactDao.saveContacts(dataList);
					
					// Formatted as year-month-day hours:minutes:seconds from the device's current
					// time.
					String now = DateUtils.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTime());
					PreferenceUtils.putString(fragment.getActivity(), "cache_str_synctime", now);
				}
			} else {
				// A local hit is wrapped in a response with code "1", so showResult can read both
				// paths the same way.
				response = new ApiResponse();
				response.setCode("1");
				response.setResult(dataList);
			}
		} catch (Exception e) {
			// After an exception, the method returns whatever response was set before it, possibly
			// null, and showResult skips a null response.
			Logger.log("", "", e);
		}
		
		return response;
	}
	
	@SuppressWarnings("unchecked")
	protected void showResult(ApiResponse response) {
		super.onPostExecute(response);
		// The dialog is dismissed on every outcome, including a null response.
		loadingDialog.dismiss();
		
		if (response != null && response.isSuccess()) {
			Collection<Contact> dataList = (Collection<Contact>) response.getResult();
			
			// Clearing before addAll replaces the rows instead of appending, so repeated syncs do
			// not duplicate contacts.
			fragment.adapter.clear();
			fragment.adapter.addAll(dataList);
			fragment.adapter.notifyDataSetChanged();
			
			// The label shows the stored time even when the data came from the local store, so it
			// reflects the last API sync.
			String synctime = PreferenceUtils.getString(fragment.getActivity(), "cache_str_synctime");
			fragment.syncTimeView.setText(synctime);
		}
	}
	
	@Override
	protected ApiResponse doInBackground(Void... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(ApiResponse response) {
		showResult(response);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

}
