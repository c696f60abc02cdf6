// Stand-in for Baidu's map SDK (com.baidu.mapapi, not served by any registry): a marker icon (not drawn).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}

}
