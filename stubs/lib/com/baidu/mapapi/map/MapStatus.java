// Stand-in for Baidu's map SDK (com.baidu.mapapi, not served by any registry): where the map is centred.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}

}
