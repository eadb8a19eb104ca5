package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Handles the download-failure dialog's button: it dismisses the dialog and finishes the splash
 * activity reached through the download task.
 */
final class DownloadErrorExitListener implements DialogInterface.OnClickListener {
	final ApkDownloadTask task;

	DownloadErrorExitListener(ApkDownloadTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.task.activity.finish();
	}
}
