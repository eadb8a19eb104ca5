package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Update button of the more screen's prompt: it dismisses the dialog and starts a
 * MoreApkDownloadTask for the URL found by the check task, using that task's activity.
 */
final class MoreUpdateConfirmListener implements
		DialogInterface.OnClickListener {
	final MoreUpdateCheckTask task;
	private final String downloadUrl;

	MoreUpdateConfirmListener(MoreUpdateCheckTask task, String downloadUrl) {
		this.task = task;
		this.downloadUrl = downloadUrl;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		new MoreApkDownloadTask(this.task.activity, downloadUrl).execute();
	}
}
