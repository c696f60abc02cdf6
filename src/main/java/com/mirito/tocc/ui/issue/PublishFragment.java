/*
 * Runs the report form: a description, an address filled in by the location SDK, and an optional
 * camera photo, all submitted through PublishTask. The pieces share state through fields. The
 * location listener writes location and the address box, onActivityResult writes photo, and the
 * task reads photo and calls clearForm after a success. startLocation must run before onStart,
 * because onStart and onStop start and stop the client it creates; onActivityCreated calls it, and
 * that comes earlier in the fragment lifecycle.
 */
package com.mirito.tocc.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.common.base.StorageUtils;
import com.common.base.log.Logger;
import com.common.base.widget.ToastUtils;
import com.mirito.tocc.R;
import com.mirito.tocc.ui.BaseFragment;

import java.io.File;

public class PublishFragment extends BaseFragment {

	private final String uploadDir = StorageUtils.getAppDir() + "upload" + "/";

	EditText descriptionView;
	EditText locationView;
	private ImageView imageView;

	private Button submitButton;
	private int galleryRequestCode = 100;
	/**
	 * Identifies the camera result in onActivityResult; results with any other request code are
	 * ignored there.
	 */
	private int captureRequestCode = 101;
	private File tempFile = null;
	/**
	 * Set from a camera result and read by PublishTask when it encodes the upload; null means no
	 * image.
	 */
	Bitmap photo = null;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.publish, null);

		descriptionView = (EditText) view.findViewById(R.id.publish_text);
		locationView = (EditText) view.findViewById(R.id.publish_location);
		imageView = (ImageView) view.findViewById(R.id.publish_img);
		submitButton = (Button) view.findViewById(R.id.publish_submit);
		
		imageView.setOnClickListener(new PickImageClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleText(getString(R.string.publish_title));
		startLocation();
	}
	

	
	final void takePhoto() {
		try {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Starting for result on the fragment routes the answer back to this fragment's
			// onActivityResult. If no app can handle the intent, the exception is logged and
			// nothing happens.
			startActivityForResult(cameraIntent, captureRequestCode);
		} catch (Exception e) {
			Logger.log("", e.getMessage(), e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("", "PublishFragment , onActivityResult");
		// A cancelled or failed capture leaves the previous photo in place.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == captureRequestCode) {
				// The file at the returned URI's path is decoded first. If there is no URI or
				// decoding gives nothing, the bitmap in the "data" extra is used instead.
				Uri uri = data.getData();
				if (uri != null) {
					photo = BitmapFactory.decodeFile(uri.getPath());
				}
				
				if (uri == null || photo == null) {
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						// With neither a usable URI nor extras, a failure toast is shown and the
						// preview stays as it was.
						ToastUtils.show("获取图片失败");
						return;
					}
					photo = (Bitmap) bundle.get("data");
				}
				
				if (photo != null) {
					imageView.setImageBitmap(photo);
				}
			}
		}
	}
	
	/**
	 * Clears only the description and the photo; the address field keeps its text for the next
	 * report.
	 */
	final void clearForm() {
		descriptionView.setText("");
		imageView.setImageBitmap(null);
		photo = null;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Location updates run only between onStart and onStop.
		locationClient.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		locationClient.stop();
	}

	private LocationClient locationClient;
	/**
	 * Created along with the fragment, so it already exists when startLocation registers it.
	 */
	BDLocationListener locationListener = new PublishLocationListener(this);
	/**
	 * Holds the latest fix, or null until one arrives; SubmitClickListener sends coordinates 0 and
	 * 0 while it is null.
	 */
	BDLocation location;
	
	private void startLocation() {
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		
		// Addresses are requested so each fix carries the text shown in the address box; device
		// direction is requested as well.
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// Fixes come in the bd09ll coordinate system, so the latitude and longitude sent with a
		// report are in that system.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		
		locationClient.setLocOption(option);
	}
}
