/*
 * Gives activities that host support-library fragments the same header frame as BaseActivity:
 * every setContentView overload ends in the three-argument one, which inflates activity_base, puts
 * the content in its container at full size, wires the back button through
 * BaseFragmentBackListener and installs the frame.
 */
package com.mirito.tocc.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirito.tocc.R;

/**
 * 所有其他Activity的基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

    private final String TAG = getClass().getSimpleName();

    private ImageButton backButton;
    private ImageButton settingsButton;
    private TextView titleView;
    private TextView noDataView;

    /**
     * titleView is null until setContentView has run, so earlier calls are ignored.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * The caller's layoutParams size the outer frame, while the content always gets MATCH_PARENT
     * in both directions; each call inflates a fresh frame that becomes the activity's content.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        View rootView = View.inflate(this, R.layout.activity_base, null);
        backButton = (ImageButton) rootView.findViewById(R.id.header_btn_back);
        settingsButton = (ImageButton) rootView.findViewById(R.id.header_btn_settings);
        titleView = (TextView) rootView.findViewById(R.id.header_title);
        noDataView = (TextView) rootView.findViewById(R.id.base_nodata);
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.base_container);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backButton.setOnClickListener(new BaseFragmentBackListener(this));
        super.setContentView(rootView, layoutParams);
    }

    @Override
    public void setTitle(int titleId) {
        // Sends the resource text to the header rather than the window title.
        setTitleText(getString(titleId));
    }

}
