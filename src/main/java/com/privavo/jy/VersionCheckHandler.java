/*
 * Handles the data-version response at startup. With what 1 and success "true", it copies the
 * server's bbh into dataVersion and compares it with the version saved under "login". A missing or
 * different saved version starts a station-data QueryThread posting to queryHandler, while a match
 * reveals the enter button. Any other what shows an exit-only error dialog.
 */
package com.privavo.jy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privavo.jy.net.QueryThread;
import com.privavo.jy.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckHandler extends Handler {
	final LogoActivity activity;

	VersionCheckHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			String result = msg.obj.toString();
			System.out.println(result);
			try {
				System.out.println("try");
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equals("true")) {
					String storedVersion = this.activity.getSharedPreferences(
							"login", Context.MODE_PRIVATE).getString("version", "");
					JSONArray jsonArray = jsonObject.getJSONArray("msg");
					// An empty msg array leaves dataVersion as it was.
					if (jsonArray.length() > 0) {
						JSONObject row = jsonArray.getJSONObject(0);
						this.activity.dataVersion = row.optString("bbh",
								"");
					}
					// No saved version, as after UpdateConfirmListener cleared "login". This query
					// adds an encoded verify_code, and the return skips the comparison.
					if ("".equals(storedVersion)) {
						System.out.println("version.equals()");
						String query = "event=queryRStation";
						query = query + "&verify_code="
								+ CodeUtil.encode("VERIFY_KEY_PLACEHOLDER");
						new QueryThread("http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?"
								+ query, activity.queryHandler, activity.context).start();
						return;
					}
					// storedVersion is non-empty here, so an empty dataVersion also counts as
					// different and triggers a reload.
					if (!storedVersion.equals(this.activity.dataVersion)){
						System.out.println("!version.equals(dataBbh)");
						new QueryThread(
								"http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?event=queryRStation",
								this.activity.queryHandler,
								this.activity.context).start();
					} else {
						System.out.println("version.equals(dataBbh)");
						LogoActivity.dismissProgressDialog(this.activity);
						this.activity.statusText.setVisibility(View.GONE);
						this.activity.enterButton.setVisibility(View.VISIBLE);
					}
				} else {
					// A success other than "true" only closes the progress dialog, without
					// revealing the enter button.
					LogoActivity.dismissProgressDialog(this.activity);
				}

			} catch (JSONException e2) {
				e2.printStackTrace();
				// Malformed JSON reposts what 0 so the error dialog shows.
				sendEmptyMessage(0);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("提示：");
			builder.setMessage("获取初始化数据失败，重新启动程序！");
			builder.setPositiveButton("退出", new VersionErrorExitListener(this));
			builder.create().show();
		}
	}
}
