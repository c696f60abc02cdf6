/*
 * Routes a news item to the screen for its message type, and shows a plain title, time and content
 * page for an item passed as EXTRA_NEWS. start sends chart items to MPLineActivity and map items
 * to MapActivity with the item as an extra. Web items go to WebViewActivity at their own URL, and
 * any other type goes there at the detail URI built from the item's guid.
 */
package com.mirito.tocc.ui.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.MessageType;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.BaseActivity;
import com.mirito.tocc.ui.WebViewActivity;

/**
 * 新闻详情 
 */
public class NewsDetailActivity extends BaseActivity {
	
	/**
	 * Does nothing if the context or the item is null.
	 */
	public static void start(Context context, NewsItem news) {
		if (context != null && news != null) {
			if (news.getMessageType() == MessageType.CHART) {
				Intent intent = new Intent(context, MPLineActivity.class);
				intent.putExtra(EXTRA_NEWS, news);
				context.startActivity(intent);
			} else if (news.getMessageType() == MessageType.MAP) {
				Intent intent = new Intent(context, MapActivity.class);
				intent.putExtra(EXTRA_NEWS, news);
				context.startActivity(intent);
			} else if (news.getMessageType() == MessageType.WEBVIEW) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.setData(Uri.parse(news.getUrl()));
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.setData(ApiClient.getNewsDetailUri(news.getGuid()));
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Intent extra key for a serialized NewsItem, read by this activity, MapActivity and
	 * MPLineActivity.
	 */
	public static final String EXTRA_NEWS = "extra_news";
	
	TextView titleView;
	
	TextView timeView;
	
	TextView contentView;
	
	ImageView imageView;
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.news_title);
		timeView = (TextView) findViewById(R.id.news_time);
		contentView = (TextView) findViewById(R.id.news_content);
		imageView = (ImageView) findViewById(R.id.news_image);
	}
	
	/**
	 * Leaves the views at their layout defaults when the extra is missing or null.
	 */
	private void loadNews() {
		if (getIntent().hasExtra(EXTRA_NEWS)) {
			NewsItem item = (NewsItem) getIntent().getSerializableExtra(EXTRA_NEWS);
			if (item != null) {
				titleView.setText(item.getTitle());
				timeView.setText(item.getCreateTime());
				contentView.setText(item.getContent());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.news_detail);
		setTitle(R.string.news_detail_title);
		
		initViews();
		loadNews();
	}
	
}
