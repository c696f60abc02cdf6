// Stand-in for Baidu's map SDK (com.baidu.mapapi, not served by any registry): the map of a MapView.
// Nothing is drawn; it keeps the markers added and the place it was last moved to.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private MapStatus mapStatus = new MapStatus(null);

	public void addOverlay(MarkerOptions options) {
		markers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = new MapStatus(update.target);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

}
