package com.privavo.jy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;
	private final String downloadUrl;

	UpdateConfirmListener(UpdateCheckTask task, String downloadUrl) {
		this.task = task;
		this.downloadUrl = downloadUrl;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		System.out.println("version.login");
		SharedPreferences localSharedPreferences1 = this.task.activity
				.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = localSharedPreferences1.edit();
		editor1.clear();
		editor1.commit();
		SharedPreferences localSharedPreferences2 = this.task.activity
				.getSharedPreferences("stationVersion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = localSharedPreferences2.edit();
		editor2.putString("version", "");
		editor2.commit();
		System.out.println("edit2.commit()");
		ApkDownloadTask apkDownloadTask = new ApkDownloadTask(
				this.task.activity, downloadUrl);
		apkDownloadTask.execute();
	}
}
