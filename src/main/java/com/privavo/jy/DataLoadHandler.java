/*
 * Main-thread handler for the station-detail download at startup. A what of 1 carries the response
 * text. On success it saves the data version under "login", flags station data as loaded, stores
 * each station detail, then reveals the enter button. Any other what shows an exit-only error
 * dialog.
 */
package com.privavo.jy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privavo.jy.model.StationDetail;
import com.privavo.jy.common.AppState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataLoadHandler extends Handler {
	final LogoActivity activity;

	DataLoadHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Runs first so the progress dialog closes on every outcome, failure included.
		LogoActivity.dismissProgressDialog(this.activity);
		if (msg.what == 1) {
			String result = msg.obj.toString();
			System.out.println(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				// When success is not "true", nothing is stored but the enter button is still
				// revealed below.
				if (jsonObject.getString("success").equals("true")) {
					SharedPreferences.Editor loginEditor = this.activity
							.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
					// dataVersion was filled in by VersionCheckHandler. Saving it lets that
					// handler skip the download on a later launch when the server version matches.
					loginEditor.putString("version",
							this.activity.dataVersion);
					loginEditor.commit();
					AppState.stationDataLoaded = true;
					JSONArray jsonArray = jsonObject.getJSONArray("msg");
					int size = jsonArray.length();
					if (size > 0) {
						ArrayList<StationDetail> stationList = new ArrayList<StationDetail>();
						for (int i = 0; i < size; i++) {
							JSONObject jo = jsonArray.getJSONObject(i);
							StationDetail info = new StationDetail();
							info.dsmc = jo.optString("dsmc", "");
							info.zddm = jo.optString("zddm", "");
							info.zdmc = jo.optString("zdmc", "");
							// A missing yxgp defaults to "N", while the other fields default to
							// empty strings.
							info.yxgp = jo.optString("yxgp", "N");
							info.dqmc = jo.optString("dqmc", "");
							stationList.add(info);
						}
						this.activity.dbManager.saveStationDetails(stationList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON reposts what 0 to this handler so the error dialog appears. The
				// return keeps the enter button hidden.
				sendEmptyMessage(0);
				return;
			}
			this.activity.statusText.setVisibility(View.GONE);
			this.activity.enterButton.setVisibility(View.VISIBLE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("提示：");
			builder.setMessage("获取初始化数据失败，重新启动程序！");
			builder.setPositiveButton("退出",
					new DataErrorExitListener(this));
			builder.create().show();
		}
	}
}
