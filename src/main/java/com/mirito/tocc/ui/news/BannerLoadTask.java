/*
 * Fetches the gauge list for one news type in the background and shows it in the owning
 * NewsListFragment's banner header. doInBackground calls fetchBanners, which calls
 * ApiClient.getLine1 with typeGuid; any exception is tracked and yields null. onPostExecute passes
 * the response to deliverBanners on the main thread. That method writes straight to the fragment's
 * bannerContainer, bannerAdapter and bannerIndicator, so createHeaderView must have set them
 * first.
 */
package com.mirito.tocc.ui.news;

import android.os.AsyncTask;
import android.view.View;

import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.Gauge;
import com.lib.common.analytics.AnalyticsUtils;

import java.util.List;

class BannerLoadTask extends AsyncTask<Void, Void, ApiResponse<List<Gauge>>> {
    final NewsListFragment fragment;
    String typeGuid;

    public BannerLoadTask(NewsListFragment fragment, String typeGuid) {
        this.fragment = fragment;
        this.typeGuid = typeGuid;
    }

    protected ApiResponse<List<Gauge>> fetchBanners(Void... params) {
        ApiResponse<List<Gauge>> result = null;
        try {
            result = ApiClient.getLine1(typeGuid);
        } catch (Exception e) {
            AnalyticsUtils.trackException("", "", e);
        }
        return result;
    }

    protected void deliverBanners(ApiResponse<List<Gauge>> result) {
        super.onPostExecute(result);
        // The header is shown only for a successful, non-empty list. A null, failed or empty
        // response hides it.
        if (null != result && result.isSuccess()
                && result.getResult() != null
                && result.getResult().size() != 0) {
            fragment.bannerContainer.setVisibility(View.VISIBLE);
            fragment.bannerAdapter.setBanners(result.getResult());
            fragment.bannerAdapter.notifyDataSetChanged();
            fragment.bannerIndicator.notifyDataSetChanged();
        } else {
            fragment.bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected ApiResponse<List<Gauge>> doInBackground(Void... params) {
        return fetchBanners(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<List<Gauge>> result) {
        deliverBanners(result);
    }
}
