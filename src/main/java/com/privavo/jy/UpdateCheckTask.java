/*
 * Startup version check for the splash screen. In the background it returns the server's download
 * URL only if a network is connected and isNewerVersion reports the server version newer than the
 * installed versionName; otherwise it returns null. A null or empty URL then moves on to the
 * data-update check, while a URL shows a prompt to update or exit.
 */
package com.privavo.jy;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.privavo.jy.model.LocalVersionInfo;
import com.privavo.jy.model.VersionInfo;
import com.privavo.jy.util.NetworkUtil;

final class UpdateCheckTask extends AsyncTask {
	final LogoActivity activity;

	public UpdateCheckTask(LogoActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] args) {
		boolean check = false;
		String result = null;
		if ((NetworkUtil.isWifiConnected(this.activity.context))
				|| (NetworkUtil.isMobileConnected(this.activity.context))) {
			String sysVerUrl = "http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?event=sysVer";
			VersionInfo versionInfo = NetworkUtil.fetchVersionInfo(sysVerUrl);
			LocalVersionInfo currentVersion = NetworkUtil
					.getLocalVersion(this.activity.context);
			if (versionInfo.version.equals(""))
				check = false;
			else {
				System.out.println(Float
						.parseFloat(currentVersion.versionCode));
				System.out.println(currentVersion.versionName);
				System.out.println(versionInfo.version);
				if (NetworkUtil.isNewerVersion(versionInfo.version,
						currentVersion.versionName))
					check = true;
			}
			if (check) {
				result = versionInfo.downloadUrl;
			}
		}
		return result;
	}

	protected final void onPostExecute(Object result) {
		String url = (String) result;
		super.onPostExecute(url);
		// No update, which includes having no network, so startup proceeds to checkDataUpdate with
		// a status message.
		if ((url == null) || ("".equals(url))) {
			this.activity.statusText.setText("正在检测数据更新...");
			LogoActivity.checkDataUpdate(this.activity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("更新");
			builder.setMessage("检测到新版本，是否更新？");
			builder.setPositiveButton("更新", new UpdateConfirmListener(this, url));
			// Declining exits the app here, unlike the more screen's prompt, which only closes the
			// dialog.
			builder.setNegativeButton("退出", new UpdateCancelExitListener(this));
			builder.create().show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
