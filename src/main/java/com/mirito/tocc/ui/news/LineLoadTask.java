/*
 * Loads data for lineId with ApiClient.getLine2 in the background while a LoadingDialog is shown,
 * then passes the result list to MPLineActivity.drawChart. onPreExecute shows the dialog and
 * doInBackground calls fetchLine. onPostExecute calls deliverLine, which dismisses the dialog
 * before anything else. Exceptions are tracked and become a null result.
 */
package com.mirito.tocc.ui.news;

import android.os.AsyncTask;

import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.view.LoadingDialog;
import com.lib.common.analytics.AnalyticsUtils;
import com.common.base.widget.ToastUtils;

import java.util.List;

class LineLoadTask extends
        AsyncTask<Void, Void, ApiResponse> {
    final MPLineActivity activity;
    LoadingDialog dialog;
    String lineId;

    public LineLoadTask(MPLineActivity activity, String lineId) {
        this.activity = activity;
        this.lineId = lineId;
        dialog = new LoadingDialog(activity);
    }

    protected ApiResponse fetchLine(Void... params) {
        ApiResponse result = null;
        try {
            result = ApiClient.getLine2(lineId);
        } catch (Exception e) {
            AnalyticsUtils.trackException("", "", e);
        }
        return result;
    }

    protected void deliverLine(ApiResponse result) {
        super.onPostExecute(result);
        dialog.dismiss();
        // Only a null response shows the network-error toast. A non-null but unsuccessful response
        // is dropped with no message and no chart.
        if (null != result) {
            if (result.isSuccess()) {
                activity.drawChart((List) result.getResult());
            }
        } else {
            ToastUtils.show(R.string.network_error);
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return fetchLine(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        deliverLine(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

}
