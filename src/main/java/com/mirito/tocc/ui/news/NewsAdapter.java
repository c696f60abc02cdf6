/*
 * ArrayAdapter that draws each NewsItem as a row with its title, creation time and icon resource.
 * A new row is inflated once and gets a ViewHolder as its tag. Later binds of that recycled row
 * reuse the holder instead of looking the views up again.
 */
package com.mirito.tocc.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.model.NewsItem;

public class NewsAdapter extends ArrayAdapter<NewsItem> {

    public NewsAdapter(Context context) {
        // The resource id 0 is never used, because getView inflates news_list_item itself.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.news_list_item, null);
            holder = new ViewHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.news_title);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.news_time);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.news_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps no text or icon from its
        // previous item.
        NewsItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getCreateTime());
        holder.iconView.setImageResource(item.getIconResource());
        return convertView;
    }

}
