/*
 * A dialog with no title whose whole content is an indeterminate ProgressBar; the back key can
 * still cancel it.
 */
package com.mirito.tocc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a task runs; a touch outside does not close it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// The title feature must be requested before setContentView, or Android refuses the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

}
