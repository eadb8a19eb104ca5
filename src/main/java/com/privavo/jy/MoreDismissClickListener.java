package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dialog button listener for the more screen that dismisses the dialog and keeps the activity
 * open.
 */
final class MoreDismissClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	MoreDismissClickListener(MoreActivity paramMoreActivity) {
		this.activity = paramMoreActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
