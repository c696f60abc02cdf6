/*
 * Fills NewsMainFragment's type pager with the news types while a LoadingDialog is shown.
 * onPreExecute shows the dialog and doInBackground runs fetchTypes. onPostExecute runs
 * deliverTypes, which dismisses the dialog and, on success, hands the list to the fragment's
 * pagerAdapter. The dialog is built from the fragment's activity in the constructor, so the
 * fragment must be attached when the task is created.
 */
package com.mirito.tocc.ui.news;

import android.os.AsyncTask;

import com.mirito.tocc.R;
import com.mirito.tocc.model.ApiResponse;
import com.mirito.tocc.model.KeyValue;
import com.mirito.tocc.view.LoadingDialog;
import com.common.base.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NewsTypeLoadTask extends
        AsyncTask<Void, Void, ApiResponse<List<KeyValue>>> {
    final NewsMainFragment fragment;
    LoadingDialog dialog;

    public NewsTypeLoadTask(NewsMainFragment fragment) {
        this.fragment = fragment;
        this.dialog = new LoadingDialog(fragment.getActivity());
    }

    protected ApiResponse<List<KeyValue>> fetchTypes(Void... params) {
        // Builds a fixed successful response holding a single news type.
        ApiResponse<List<KeyValue>> result=new ApiResponse<List<KeyValue>>();
        result.setCode("1");
        List<KeyValue> list=new ArrayList<KeyValue>();
        KeyValue kv=new KeyValue();
        kv.setKey("");
        kv.setValue("");
        list.add(kv);
        result.setResult(list);
        return result;
    }

    protected void deliverTypes(ApiResponse<List<KeyValue>> result) {
        super.onPostExecute(result);
        dialog.dismiss();
        if (null != result) {
            if (result.isSuccess()) {
                // The adapter keeps this list as it is, so each load replaces the last one.
                // Notifying both the adapter and tabStrip keeps the pages and tab titles in step.
                fragment.pagerAdapter.setTypes(result.getResult());
                fragment.pagerAdapter.notifyDataSetChanged();
                fragment.tabStrip.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(R.string.network_error);
        }
    }

    @Override
    protected ApiResponse<List<KeyValue>> doInBackground(Void... params) {
        return fetchTypes(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<List<KeyValue>> result) {
        deliverTypes(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

}
