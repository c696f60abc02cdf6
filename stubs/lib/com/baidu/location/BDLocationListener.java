// Stand-in for Baidu's location SDK (com.baidu.location, not served by any registry): fix callback.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);

}
