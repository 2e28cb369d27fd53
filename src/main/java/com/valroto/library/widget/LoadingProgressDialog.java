package com.valroto.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small spinning wait dialog shown while a request runs.
 */
public class LoadingProgressDialog extends Dialog {

	public LoadingProgressDialog(Context context) {
		super(context);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setContentView(new ProgressBar(context));
	}
}
