/*
 * Opens the download URL from the update dialog with an ACTION_VIEW intent started from the task's
 * context. Failures, such as no app handling the URL, are logged, and the dialog still closes.
 */
package com.mirito.tocc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.common.base.log.Logger;

class UpdateClickListener implements DialogInterface.OnClickListener {

    final UpdateTask task;
    private final String url;

    UpdateClickListener(UpdateTask updateTask, String url) {
        this.task = updateTask;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            task.context.startActivity(intent);
        } catch (Exception e) {
            Logger.log("", "", e);
        }
    }
}
