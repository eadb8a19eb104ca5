/*
 * Downloads the update package into the app's files directory on a background thread and keeps it
 * only if its signatures match the installed app's. doInBackground returns the file, or null when
 * there is no network, the length probe fails, any exception occurs or the signatures differ.
 * Subclasses handle the result in onPostExecute and turn the published percentages into progress
 * text.
 */
package com.privavo.jy;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.privavo.jy.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

// the update download that ApkDownloadTask and MoreApkDownloadTask share
abstract class UpdateDownloadTask extends AsyncTask {
	private final Activity owner;
	private String downloadUrl;

	UpdateDownloadTask(Activity owner, String downloadUrl) {
		this.owner = owner;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Opens two connections: the first only learns the length, and the second reads the body.
	 */
	private File downloadApk() {
		File result = null;
		if ((NetworkUtil.isWifiConnected(this.owner))
				|| (NetworkUtil.isMobileConnected(this.owner))) {
			try {
				URL url = new URL(downloadUrl);
				// 文件大小
				long fileSize = NetworkUtil.getContentLength(downloadUrl);
				// -1 covers a non-200 answer, an IO error and an unknown length; in each case
				// result stays null and nothing is downloaded.
				if (fileSize != -1) {
					// 打开URL链接
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					// The fixed name means each download replaces the previous package.
					result = new File(this.owner.getFilesDir(), "temp.apk");
					if (result.exists()) {
						result.delete();
					}
					result.createNewFile();
					InputStream is = connection
							.getInputStream();
					OutputStream os = new FileOutputStream(result);
					int readLength = -1;
					byte[] buf = new byte[1024];
					long sum = 0;
					while ((readLength = is.read(buf)) != -1) {
						os.write(buf, 0, readLength);
						sum += readLength;
						// Percent is bytes so far divided by (size / 100). With a 10000-byte file
						// the divisor is 100, so after 5000 bytes it publishes 50.
						publishProgress((int) (sum / (fileSize / 100)));
					}
					os.close();
					// Makes the file readable by all, so the installer started by installApk,
					// which runs outside this app, can open it in private storage.
					result.setReadable(true, false);
					is.close();
					connection.disconnect();
					// The check runs after the stream is closed, because the package manager
					// parses the file from disk.
					if (!hasSameSignature(result)) {
						result.delete();
						result = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * An archive without readable signatures counts as a mismatch, and so does an installed
	 * package that can't be found. Arrays.equals requires the same signatures in the same order.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = this.owner.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					this.owner.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected final Object doInBackground(Object[] args) {
		return downloadApk();
	}
}
