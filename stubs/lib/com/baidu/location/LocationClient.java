// Stand-in for Baidu's location SDK (com.baidu.location, not served by any registry): hands on to
// the device's own location service. While started, each fix of the GPS or network provider
// reaches every registered listener as a BDLocation, with the address from the device's Geocoder
// (getGeocoder) when the option asks for it.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	// One device listener per provider.
	private final ProviderListener gpsListener = new ProviderListener();
	private final ProviderListener networkListener = new ProviderListener();
	private LocationClientOption option = new LocationClientOption();

	private static Geocoder geocoder;
	private static Context geocoderContext;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		request(LocationManager.GPS_PROVIDER, gpsListener);
		request(LocationManager.NETWORK_PROVIDER, networkListener);
	}

	public void stop() {
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
	}

	private void request(String provider, LocationListener listener) {
		try {
			locationManager.requestLocationUpdates(provider, option.scanSpan, 0, listener,
					Looper.getMainLooper());
		} catch (SecurityException e) {
			// Without the location permission the real SDK just reports no fix.
		} catch (IllegalArgumentException e) {
			// The device has no such provider.
		}
	}

	// The one Geocoder of the application that all clients ask for addresses (not in the real SDK:
	// under Robolectric a test gives the address through its shadow).
	public static Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (app != geocoderContext) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	private BDLocation toBDLocation(Location fix) {
		BDLocation location = new BDLocation();
		location.setLatitude(fix.getLatitude());
		location.setLongitude(fix.getLongitude());
		if (option.isNeedAddress) {
			location.setAddrStr(address(fix));
		}
		return location;
	}

	// The lines of the first address, joined without separator; null when there is none.
	private String address(Location fix) {
		try {
			List<Address> addresses = getGeocoder(context).getFromLocation(fix.getLatitude(),
					fix.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address address = addresses.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				sb.append(address.getAddressLine(i));
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		}
	}

	private class ProviderListener implements LocationListener {

		@Override
		public void onLocationChanged(Location fix) {
			BDLocation location = toBDLocation(fix);
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

	}

}
