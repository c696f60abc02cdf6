/*
 * Shows the contacts screen: a pinned-section list fed by ContactAdapter, a label with the last
 * sync time and a sync button. createContentView creates the adapter and syncTimeView that
 * ContactSyncTask writes to. onActivityCreated starts a sync that prefers local data, while the
 * button forces a sync from the API.
 */
package com.mirito.tocc.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.ui.BaseFragment;
import com.mirito.tocc.view.PinnedSectionListView;

public class ContactsFragment extends BaseFragment {
	
	ContactAdapter adapter;
	PinnedSectionListView listView; 
	/**
	 * Created together with the fragment and shared by every row, so the dialogs it opens use this
	 * fragment's activity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	
	TextView syncTimeView;
	ImageView syncButton;
	
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.contacts, null);
		
		syncTimeView = (TextView) view.findViewById(R.id.id_sync_time);
		syncButton = (ImageView) view.findViewById(R.id.id_sync_button);
		listView = (PinnedSectionListView) view.findViewById(R.id.contact_list);
		adapter = new ContactAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		syncButton.setOnClickListener(new SyncClickListener(this));
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleText(getString(R.string.contact_title));
		// Runs after the views exist and without forcing a refresh, so locally stored contacts are
		// shown first.
		new ContactSyncTask(this).execute();
	}
	
}
