/*
 * Runs the shared update download while showing its percentage in the splash activity's progress
 * dialog. When it finishes, it either installs the downloaded APK and closes the activity, or
 * shows an error dialog whose only button exits.
 */
package com.privavo.jy;

import android.app.AlertDialog;

import com.privavo.jy.util.NetworkUtil;

import java.io.File;

final class ApkDownloadTask extends UpdateDownloadTask {
	final LogoActivity activity;

	public ApkDownloadTask(LogoActivity activity, String downloadUrl) {
		super(activity, downloadUrl);
		this.activity = activity;
	}

	protected final void onPostExecute(Object result) {
		File apk = (File) result;
		super.onPostExecute(apk);
		// A null file means the download failed, and the app then offers no retry.
		if (apk != null) {
			NetworkUtil.installApk(apk.getPath(), this.activity.context);
			this.activity.finish();
		} else {
			LogoActivity.dismissProgressDialog(this.activity);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("更新");
			builder.setMessage("下载更新失败，请检查网络连接是否通畅！");
			builder.setPositiveButton("确定", new DownloadErrorExitListener(this));
			builder.create().show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		LogoActivity.showProgressDialog(this.activity,
				"更新下载中...");
	}

	protected final void onProgressUpdate(Object[] progress) {
		super.onProgressUpdate(progress);
		int currentPosition = (Integer) progress[0];
		System.out.println(currentPosition);
		// Progress arrives as a whole percentage in progress[0]. At 100 the dialog is dismissed
		// instead of showing "100%".
		if (currentPosition == 100) {
			LogoActivity.dismissProgressDialog(this.activity);
		} else {
			this.activity.progressDialog.setMessage("更新下载中，已下载：" + currentPosition + "%");
		}
	}
}
