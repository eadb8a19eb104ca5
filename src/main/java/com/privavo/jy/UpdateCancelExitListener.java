package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Exit button of the startup update prompt: it dismisses the dialog and finishes the splash
 * activity owned by the check task.
 */
final class UpdateCancelExitListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;

	UpdateCancelExitListener(UpdateCheckTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.task.activity.finish();
	}
}
