/*
 * Finishes the owning fragment activity when its header back button is tapped, closing the screen.
 */
package com.mirito.tocc.ui;

import android.view.View;

class BaseFragmentBackListener implements View.OnClickListener {

    final BaseFragmentActivity activity;

    BaseFragmentBackListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
