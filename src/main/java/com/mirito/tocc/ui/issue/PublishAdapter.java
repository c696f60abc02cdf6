/*
 * Renders the user's reports as list rows. Each Incident supplies the description, address and
 * creation time, plus an optional Base64 image that is decoded into a bitmap every time the row is
 * bound. Rows are recycled through a PublishViewHolder kept in the view tag, and tapping an image
 * opens ImageActivity through PublishImageClickListener.
 */
package com.mirito.tocc.ui.issue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.util.BitmapUtils;
import com.common.base.util.StringUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.model.Incident;

public class PublishAdapter extends ArrayAdapter {

	public PublishAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PublishViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.publish_list_item, null);
			holder = new PublishViewHolder(this);
			holder.timeView = (TextView) view.findViewById(R.id.publish_time);
			holder.descView = (TextView) view.findViewById(R.id.publish_desc);
			holder.locationView = (TextView) view.findViewById(R.id.publish_location);
			holder.imageView = (ImageView) view.findViewById(R.id.publish_image);
			view.setTag(holder);
		} else {
			holder = (PublishViewHolder) view.getTag();
		}

		Incident item = (Incident) getItem(position);
		holder.descView.setText(item.getContent());
		holder.locationView.setText(item.getAddress());
		holder.timeView.setText(item.getCreatedAt());
		// Both branches set the click listener and the visibility, because a recycled row may
		// still hold the previous item's image.
		if (StringUtils.isNotEmpty(item.getImage())) {
			// Decoded with the same NO_WRAP flag that PublishTask uses when encoding.
			byte[] data = Base64.decode(item.getImage(), Base64.NO_WRAP);
			// The decode runs on the UI thread on every bind, with no cache.
			Bitmap bitmap = BitmapUtils.toBitmap(data);
			holder.imageView.setImageBitmap(bitmap);
			holder.imageView.setOnClickListener(new PublishImageClickListener(this, item));
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setOnClickListener(null);
			holder.imageView.setVisibility(View.GONE);
		}
		
		return view;
	}

}
