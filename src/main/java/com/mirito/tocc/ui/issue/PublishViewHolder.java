/*
 * Caches one report row's time, description, address and image views so a recycled row skips
 * repeated lookups.
 */
package com.mirito.tocc.ui.issue;

import android.widget.ImageView;
import android.widget.TextView;

class PublishViewHolder  {
	final PublishAdapter adapter;
	TextView timeView;
	TextView descView;
	TextView locationView;
	ImageView imageView;

	PublishViewHolder(PublishAdapter adapter) {
		this.adapter = adapter;
	}
}
