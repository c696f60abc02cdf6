/*
 * Opens the chart and map screens for a NewsItem passed as an extra. MPLineActivity loads the
 * points of the item's business type and plots them in file order with their labels. MapActivity
 * marks the item and the cameras near it and centres on the item. When a coordinate is zero,
 * MapActivity falls back to a default for that coordinate alone.
 */
package com.mirito.tocc.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.data.LineDataSet;
import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.CameraInfo;
import com.mirito.tocc.model.NewsItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartMapTest extends AppTestBase {

	/**
	 * The business type whose rows the chart test keeps from the server's points file.
	 */
	static final String TYPE = "c62a013f-3dcc-4f85-b3f1-33656ac1ed42";

	/**
	 * org.json accepts the unquoted keys and single quotes used here, so the test JSON stays
	 * short; the parsed item goes in under NewsDetailActivity.EXTRA_NEWS.
	 */
	static Intent intent(Class<?> cls, String json) throws Exception {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(NewsDetailActivity.EXTRA_NEWS,
				NewsItem.fromJson(new JSONObject(json)));
	}

	static void assertAt(double lat, double lon, LatLng ll) {
		assertEquals(lat, ll.latitude, 1e-9);
		assertEquals(lon, ll.longitude, 1e-9);
	}

	@Test
	public void chartShowsPointsOfBusinessType() throws Exception {
		MPLineActivity a = Robolectric.buildActivity(MPLineActivity.class,
				intent(MPLineActivity.class, "{Title:'拥堵指数',MessageType:3,BusinessType:'" + TYPE + "'}")).setup().get();
		waitFor(() -> a.chart.getData() != null);
		LineDataSet set = a.chart.getData().getDataSets().get(0);
		assertEquals("拥堵指数", set.getLabel());
		// Reads the server's TSV directly: column 0 is the type, 1 the value and 2 the x label.
		// The path is relative to the directory the tests run in.
		List<String> rows = Files.readAllLines(Paths.get("stubs/server/data/points.tsv"));
		rows.removeIf(r -> !r.startsWith(TYPE));
		assertEquals(12, rows.size());
		assertEquals(rows.size(), set.getYVals().size());
		// Row i must become entry i, with x index i and label r[2], so the chart keeps file order.
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i).split("\t");
			assertEquals(Float.parseFloat(r[1]), set.getYVals().get(i).getVal(), 0);
			assertEquals(i, set.getYVals().get(i).getXIndex());
			assertEquals(r[2], a.chart.getData().getXVals().get(i));
		}
	}

	@Test
	public void mapMarksItemAndNearbyCameras() throws Exception {
		MapActivity a = Robolectric.buildActivity(MapActivity.class,
				intent(MapActivity.class, "{Title:'桥面维修',MessageType:2,Lat:31.299,Lon:120.59}")).setup().get();
		// Fetches the same cameras the activity asks for, to compare with its markers.
		List<CameraInfo> cams = (List<CameraInfo>) ApiClient.getCameras(31.299, 120.59).getResult();
		assertTrue(cams.size() > 1);
		List<MarkerOptions> markers = a.mapView.getMap().getMarkers();
		waitFor(() -> markers.size() > 1);
		// Marker 0 is the item itself, followed by one marker per camera in server order.
		assertEquals(cams.size() + 1, markers.size());
		assertAt(31.299, 120.59, markers.get(0).getPosition());
		assertAt(31.299, 120.59, a.mapView.getMap().getMapStatus().target);
		for (int i = 0; i < cams.size(); i++) {
			assertAt(cams.get(i).getLat(), cams.get(i).getLon(), markers.get(i + 1).getPosition());
		}
	}

	@Test
	public void mapDefaultCentreReplacesMissingCoordinates() throws Exception {
		for (double[] p : new double[][] {{0, 0}, {31.2, 0}, {0, 120.7}}) {
			MapActivity a = Robolectric.buildActivity(MapActivity.class,
					intent(MapActivity.class, "{MessageType:2,Lat:" + p[0] + ",Lon:" + p[1] + "}")).setup().get();
			// Each zero coordinate is replaced on its own: {31.2, 0} gives 31.2 and 120.588, and
			// {0, 120.7} gives 31.3036 and 120.7.
			double lat = p[0] == 0 ? 31.3036 : p[0], lon = p[1] == 0 ? 120.588 : p[1];
			assertAt(lat, lon, a.mapView.getMap().getMarkers().get(0).getPosition());
			assertAt(lat, lon, a.mapView.getMap().getMapStatus().target);
		}
	}
}
