/*
 * Click handler that restarts the list fragment's next-page loading through initMoreLoader.
 */
package com.mirito.tocc.ui.news;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseListFragment fragment;
    
    ReloadClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.initMoreLoader();
    }
}
