/*
 * Keeps one news row's title, time and icon views, so NewsAdapter can rebind a recycled row
 * without findViewById.
 */
package com.mirito.tocc.ui.news;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView timeView;
    ImageView iconView;
    final NewsAdapter adapter;

    ViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
