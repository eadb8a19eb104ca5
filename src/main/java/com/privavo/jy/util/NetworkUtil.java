/*
 * Static network and version helpers: connectivity checks per network type, a whole-body GET, a
 * length probe, the server version lookup, the local version read, version comparison and the
 * install intent. None of them keep state. QueryThread and the download task call them on
 * background threads, and the activities call them on the main thread.
 */
package com.privavo.jy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.privavo.jy.model.LocalVersionInfo;
import com.privavo.jy.model.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NetworkUtil {
	public static boolean isWifiConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing entry for the type, such as no mobile radio, counts as not connected.
		NetworkInfo info = cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			// An HTTP error status makes getInputStream throw, so a 404 reaches the caller as an
			// IOException rather than as a body.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readLength;
			while ((readLength = is.read(buf)) != -1) {
				bos.write(buf, 0, readLength);
			}
			is.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static long getContentLength(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			// Any status other than 200 gives -1, and so does a response without a length.
			long length = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn
					.getContentLength() : -1;
			conn.disconnect();
			return length;
		} catch (IOException e) {
			return -1;
		}
	}

	public static VersionInfo fetchVersionInfo(String url) {
		VersionInfo info = new VersionInfo();
		try {
			JSONObject jsonObject = new JSONObject(get(url));
			// Only the string "true" counts as success. The first row of msg then supplies bbh as
			// the version and url as the download link.
			if (jsonObject.getString("success").equals("true")) {
				JSONObject row = jsonObject.getJSONArray("msg").getJSONObject(0);
				info.version = row.optString("bbh", "");
				info.downloadUrl = row.optString("url", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public static LocalVersionInfo getLocalVersion(Context context) {
		LocalVersionInfo info = new LocalVersionInfo();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			info.versionCode = String.valueOf(pi.versionCode);
			info.versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	// versions compare as dot-separated numbers: 1.10 is above 1.9, 1.0.1 above 1.0
	public static boolean isNewerVersion(String version, String current) {
		String[] v = version.trim().split("\\."), c = current.trim().split("\\.");
		for (int i = 0; i < v.length || i < c.length; i++) {
			// A missing part counts as 0, so "1.0" against "1.0.0" compares equal and gives false.
			// A non-numeric part throws NumberFormatException.
			int a = i < v.length ? Integer.parseInt(v[i]) : 0;
			int b = i < c.length ? Integer.parseInt(c[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	public static void installApk(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		// Needed so the install can be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
