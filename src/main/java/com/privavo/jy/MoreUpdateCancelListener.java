package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Negative button of the more screen's update prompt: it dismisses the dialog, so the activity
 * stays open.
 */
final class MoreUpdateCancelListener implements
		DialogInterface.OnClickListener {
	final MoreUpdateCheckTask task;

	MoreUpdateCancelListener(MoreUpdateCheckTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
