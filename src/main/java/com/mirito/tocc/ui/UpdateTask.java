/*
 * Checks for a newer app version: doInBackground fetches it through fetchVersion, which turns any
 * failure into null, and onPostExecute hands the result to showUpdateDialog on the main thread.
 */
package com.mirito.tocc.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.common.base.log.Logger;
import com.mirito.tocc.MyApplication;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.VersionInfo;

public class UpdateTask extends AsyncTask {

    Context context;

    public UpdateTask(Context context) {
        this.context = context;
    }

    protected VersionInfo fetchVersion(Void... params) {
        VersionInfo versionInfo = null;
        try {
            versionInfo = ApiClient.getLatestVersion();
        } catch (Exception e) {
            Logger.log("", "", e);
        }
        return versionInfo;
    }

    protected void showUpdateDialog(VersionInfo versionInfo) {
        super.onPostExecute(versionInfo);

        if (versionInfo != null) {
            // Only a strictly higher server version prompts: installed 12 against 13 shows the
            // dialog, while 13 against 13 does not.
            if (MyApplication.getInstance().getVersionCode() < versionInfo.getVersion()) {
                String url = versionInfo.getUrl();
                // The dialog needs a context that can show windows; once the task is cancelled,
                // AsyncTask skips onPostExecute and this line is never reached.
                new AlertDialog.Builder(context).setMessage(String.format(" \n更新提示\n\n%s\n", versionInfo.getDesc()))
                        .setNegativeButton("忽略", null)
                        .setPositiveButton("更新", new UpdateClickListener(this, url)).show();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchVersion();
    }

    @Override
    protected void onPostExecute(Object result) {
        showUpdateDialog((VersionInfo) result);
    }
}
