/*
 * Checks for a newer app version from the more screen. The background step returns the download
 * URL only when a network is connected, the server version is non-empty, and isNewerVersion judges
 * it newer than the installed versionName; otherwise it returns null. The result step then shows
 * either a "no update" toast or a prompt whose update button starts the download.
 */
package com.privavo.jy;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privavo.jy.model.LocalVersionInfo;
import com.privavo.jy.model.VersionInfo;
import com.privavo.jy.util.NetworkUtil;

final class MoreUpdateCheckTask extends AsyncTask {
	final MoreActivity activity;

	/**
	 * When true, the progress dialog is not dismissed and the no-update toast is skipped. The
	 * update prompt is shown either way.
	 */
	private boolean silent;

	public MoreUpdateCheckTask(MoreActivity activity) {
		this.activity = activity;
		this.silent = false;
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
			if (!versionInfo.version.equals("")) {
				if (NetworkUtil.isNewerVersion(versionInfo.version,
						currentVersion.versionName)) {
					check = true;
				}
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
		if (!this.silent) {
			MoreActivity.dismissProgressDialog(this.activity);
		}
		// Null covers both the no-network case and the no-newer-version case.
		if ((url == null) || ("".equals(url))) {
			if (!this.silent) {
				Toast.makeText(this.activity.context, "暂时无更新", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("更新");
			builder.setMessage("检测到新版本，是否更新？");
			builder.setPositiveButton("更新", new MoreUpdateConfirmListener(this, url));
			builder.setNegativeButton("不更新", new MoreUpdateCancelListener(this));
			builder.create().show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		MoreActivity.showProgressDialog(this.activity, "检查更新...");
	}
}
