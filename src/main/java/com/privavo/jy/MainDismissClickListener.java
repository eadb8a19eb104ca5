package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dialog button listener for the main tab activity that only dismisses the dialog, leaving the
 * activity open.
 */
final class MainDismissClickListener implements DialogInterface.OnClickListener {
	final MainGroupActivity activity;

	MainDismissClickListener(MainGroupActivity paramMainGroupActivity) {
		this.activity = paramMainGroupActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
