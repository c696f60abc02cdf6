/*
 * Shows a zoomable full-screen image that arrives as a Base64 string in the extra_image_data
 * extra, decoded to bytes and then to a bitmap.
 */
package com.mirito.tocc.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.common.base.util.BitmapUtils;
import com.common.base.util.StringUtils;
import com.mirito.tocc.R;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity extends Activity {

    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a PhotoView with id image for the cast below to succeed.
        setContentView(R.layout.activity_image);
        photoView = (PhotoView) findViewById(R.id.image);
        // If the extra is missing or empty, the PhotoView stays empty.
        if (getIntent().hasExtra("extra_image_data")) {
            String data = getIntent().getStringExtra("extra_image_data");
            if (StringUtils.isNotEmpty(data)) {
                // On malformed Base64, decode throws IllegalArgumentException out of onCreate.
                byte[] bs = Base64.decode(data, Base64.NO_WRAP);
                Bitmap bitmap = BitmapUtils.toBitmap(bs);
                photoView.setImageBitmap(bitmap);
            }
        }
    }

}
