/*
 * Asks ApiClient.getCameras for cameras near the given latitude and longitude in the background,
 * then places each returned CameraInfo on the MapActivity through showLocation. doInBackground
 * runs fetchPoints, which tracks any exception and returns null. onPostExecute runs deliverPoints
 * on the main thread. Unlike the tasks that use a LoadingDialog, this one shows nothing while the
 * request runs.
 */
package com.mirito.tocc.ui.news;

import android.os.AsyncTask;

import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.CameraInfo;
import com.lib.common.analytics.AnalyticsUtils;
import com.common.base.widget.ToastUtils;

import java.util.List;

class MapPointsTask extends
        AsyncTask<Void, Void, ApiResponse<List<CameraInfo>>> {
    final MapActivity activity;
    double latitude;
    double longitude;

    public MapPointsTask(MapActivity activity, double latitude,
            double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected ApiResponse<List<CameraInfo>> fetchPoints(Void... params) {
        ApiResponse<List<CameraInfo>> result = null;
        try {
            result = ApiClient.getCameras(latitude, longitude);
        } catch (Exception e) {
            AnalyticsUtils.trackException("", "", e);
        }
        return result;
    }

    protected void deliverPoints(ApiResponse<List<CameraInfo>> result) {
        super.onPostExecute(result);
        // Null means the call threw or returned nothing, and it shows the network-error toast. An
        // unsuccessful response or a null list adds no markers and shows no message.
        if (null != result) {
            if (result.isSuccess()) {
                List<CameraInfo> points = result.getResult();
                if (null != points) {
                    // showLocation is called once per camera, in list order; repeated entries are
                    // passed on as they are.
                    for (CameraInfo camera : points) {
                        activity.showLocation(camera);
                    }
                }
            }
        } else {
            ToastUtils.show(R.string.network_error);
        }
    }

    @Override
    protected ApiResponse<List<CameraInfo>> doInBackground(Void... params) {
        return fetchPoints(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<List<CameraInfo>> result) {
        deliverPoints(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
