/*
 * Update button of the startup prompt. Before downloading, it clears all "login" preferences and
 * blanks the stored station version, so VersionCheckHandler finds no saved data version and
 * reloads the station data on the next run. It then starts an ApkDownloadTask for the URL.
 */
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
		SharedPreferences.Editor loginEditor = this.task.activity
				.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		loginEditor.clear();
		loginEditor.commit();
		SharedPreferences.Editor stationEditor = this.task.activity
				.getSharedPreferences("stationVersion", Context.MODE_PRIVATE).edit();
		stationEditor.putString("version", "");
		stationEditor.commit();
		System.out.println("edit2.commit()");
		new ApkDownloadTask(this.task.activity, downloadUrl).execute();
	}
}
