/*
 * Backs the pinned-section contact list with Contact items of two kinds: type 0 items are section
 * headers and any other type is a contact row. getItemViewType maps each item to view type 0 or 1,
 * and getViewTypeCount declares both. getView inflates the matching layout and fills it through a
 * ContactViewHolder kept in the row's tag.
 */
package com.mirito.tocc.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.model.Contact;
import com.mirito.tocc.view.SectionAdapter;

public class ContactAdapter extends ArrayAdapter implements SectionAdapter {
	
	public ContactAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows (view type 0) stay pinned at the top while the list scrolls.
		return viewType == 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		Contact item = (Contact) getItem(position);
		// Any type other than 0 collapses to 1; for example, types 1 and 2 both give view type 1.
		return item.type == 0 ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ContactViewHolder holder = null;
		if (view == null) {
			int type = getItemViewType(position);
			if (type == 0) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.contact_section, null);
				holder = new ContactViewHolder(this);
				holder.sectionView = (TextView) view.findViewById(R.id.contact_section);
				view.setTag(holder);
			} else {
				view = LayoutInflater.from(getContext()).inflate(R.layout.contact_item, null);
				holder = new ContactViewHolder(this);
				holder.nameView = (TextView) view.findViewById(R.id.contact_name);
				view.setTag(holder);
			}
		} else {
			// A recycled row reuses its holder. ListView recycles only within one view type, so
			// the holder already has the text view this position needs.
			holder = (ContactViewHolder) view.getTag();
		}
		
		Contact item = (Contact)getItem(position);			
		if (item.type == 0) {
			holder.sectionView.setText(item.getName());
		} else {
			holder.nameView.setText(item.getName());
		}
		
		return view;
	}

	// enable change view type
	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
