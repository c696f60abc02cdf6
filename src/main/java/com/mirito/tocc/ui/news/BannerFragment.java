/*
 * Shows one Gauge as a banner page: its title, and a pointer image turned to an angle worked out
 * from the current value against the min, max, B and T values. newInstance puts the Gauge into the
 * arguments Bundle under bannerKey, and onCreate reads it back. onCreateView inflates the layout
 * and keeps the two views, and onActivityCreated, which runs after both, sets the text and starts
 * the rotation. If the arguments lack the key, banner stays null and nothing is drawn.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.tocc.R;
import com.mirito.tocc.model.Gauge;

public class BannerFragment extends Fragment {

    private static String bannerKey = "news_banner";
    private TextView titleView;
    private ImageView pointerView;
    private Gauge banner;

    /**
     * putSerializable requires Gauge to be Serializable. The arguments Bundle is kept when the
     * fragment is re-created, so the banner comes back from it.
     */
    public static Fragment newInstance(Gauge banner) {
        BannerFragment f = new BannerFragment();
        Bundle args = new Bundle();
        args.putSerializable(bannerKey, banner);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != banner) {
            titleView.setText(banner.getTitle());
            // Pointer angle depends on where the current value lies against the gauge thresholds.
            float degree = 0;
            // Branch order matters: the min and max clamps win first, then the exact threshold
            // values, then the spreads below B and above T. The last branch spreads B..T over the
            // 16.6 to 83.3 degrees used at B and T: B=10, T=20, current=15 gives 5*66.7/10+16.6 =
            // 49.95 degrees.
            if (banner.getCurrentValue() <= banner.getMinValue()) {
                degree = 0;
            } else if (banner.getCurrentValue() >= banner.getMaxValue()) {
                degree = 180f;
            } else if (banner.getCurrentValue() == banner.getBValue()) {
                degree = 16.6f;
            } else if (banner.getCurrentValue() == banner.getTValue()) {
                degree = 83.3f;
            } else if (banner.getCurrentValue() < banner.getBValue()) {
                // A value below B gets a random angle from 2 up to 16 degrees, and a value above T
                // one from 85 up to 99. A re-created page can therefore show a different angle for
                // the same value.
                degree = (float) (2.0 + Math.random() * 14.0);
            } else if (banner.getCurrentValue() > banner.getTValue()) {
                degree = (float) (85.0 + Math.random() * 14.0);
            } else if (banner.getTValue() == banner.getBValue()) {
                degree = (float) (18.0 + Math.random() * 63.0);
            } else {
                degree = (float) ((banner.getCurrentValue() - banner.getBValue()) * 66.7
                        / (banner.getTValue() - banner.getBValue()) + 16.6f);
            }
            // The pivot is at half the view's width and 0.86 of its height, and each run starts
            // from 0 degrees.
            RotateAnimation animation = new RotateAnimation(0, degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.86f);
            animation.setDuration(2000);
            // Without fill-after, the pointer would snap back to 0 when the 2000 ms animation
            // ends.
            animation.setFillAfter(true);
            pointerView.startAnimation(animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is used without a null check, so this fragment must be built through
        // newInstance.
        if (args.containsKey(bannerKey)) {
            banner = (Gauge) args.getSerializable(bannerKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_banner_item, null);
        titleView = (TextView) view.findViewById(R.id.news_banner_title);
        pointerView = (ImageView) view.findViewById(R.id.news_banner_pointer);
        return view;
    }
}
