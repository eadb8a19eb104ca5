package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog and then finishes the main tab activity it was
 * given.
 */
final class MainFinishClickListener implements DialogInterface.OnClickListener {
	final MainGroupActivity activity;

	MainFinishClickListener(MainGroupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
