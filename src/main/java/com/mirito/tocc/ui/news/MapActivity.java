/*
 * Shows a news item's title, time and text above a map. onCreate initializes the map SDK, inflates
 * the layout, marks the news location, centers the map there and starts MapPointsTask for that
 * point. showLocation adds one camera marker per call. The activity forwards onPause, onResume and
 * onDestroy to the MapView.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.mirito.tocc.R;
import com.mirito.tocc.model.CameraInfo;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.BaseActivity;

/**
 * 地图
 */
public class MapActivity extends BaseActivity {

	MapView mapView;
	
	TextView titleView;
	
	TextView timeView;
	
	TextView contentView;
	
	/**
	 * Each call adds one more marker overlay; earlier markers stay.
	 */
	private void addMarker(LatLng ll, int resId) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resId);
		MarkerOptions op = new MarkerOptions().position(ll).icon(bitmap);
		mapView.getMap().addOverlay(op);
	}
	
	void showLocation(CameraInfo camera) {
		addMarker(new LatLng(camera.getLat(), camera.getLon()), R.drawable.icon_location_camera);
	}
	
	/**
	 * Falls back to a fixed default point when the item is null or a coordinate is 0, checked per
	 * axis: lat 0 with lon 120.7 gives (31.3036, 120.7).
	 */
	private void showNewsLocation(NewsItem newsItem) {
		double latitude = 31.3036;
		double longitude = 120.588;
		if (newsItem != null) {
			if (newsItem.getLat() != 0) {
				latitude = newsItem.getLat();
			}
			
			if (newsItem.getLon() != 0) {
				longitude = newsItem.getLon();
			}
		}

		LatLng location = new LatLng(latitude, longitude); 
		addMarker(location, R.drawable.icon_event_location);
		
		// Moves the map center to the marker with an animation rather than a jump.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(location);
		mapView.getMap().animateMapStatus(u);
		
		// Passes the same coordinates the marker uses, defaults included.
		new MapPointsTask(this, latitude, longitude).execute();
	}
	
	private void initViews() {
		mapView = (MapView) findViewById(R.id.news_map);
		titleView = (TextView) findViewById(R.id.news_title);
		timeView = (TextView) findViewById(R.id.news_time);
		contentView = (TextView) findViewById(R.id.news_content);
	}
	
	private void loadNews() {
		if (getIntent().hasExtra(NewsDetailActivity.EXTRA_NEWS)) {
			NewsItem item = (NewsItem) getIntent().getSerializableExtra(NewsDetailActivity.EXTRA_NEWS);
			if (item != null) {
				titleView.setText(item.getTitle());
				timeView.setText(item.getCreateTime());
				contentView.setText(item.getContent());
				showNewsLocation(item);
			}
		}
	}
	
	private void setupMap() {
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		mapView.getMap().setMyLocationEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initialize must run before setContentView, because the layout inflates a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.news_detail_map);
		setTitle(R.string.news_detail_title);
		initViews();
		setupMap();
		loadNews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
