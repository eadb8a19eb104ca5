/*
 * Main-thread handler for the station-list response. With what 1 and success "true", it records
 * the station version under "stationVersion" and saves each dsmc/scsmc pair through the database
 * manager. In every case, startup then continues via afterStationListLoaded.
 */
package com.privavo.jy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.privavo.jy.model.StationInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StationListHandler extends Handler {
	final LogoActivity activity;

	StationListHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			String result = msg.obj.toString();
			System.out.println(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equals("true")) {
					SharedPreferences.Editor stationEditor = this.activity
							.getSharedPreferences("stationVersion",
									Context.MODE_PRIVATE).edit();
					// The version is committed before entries are parsed, so a later JSONException
					// still leaves the new version stored.
					stationEditor.putString("version",
							this.activity.stationVersion);
					stationEditor.commit();
					JSONArray jsonArray = jsonObject.getJSONArray("msg");
					int size = jsonArray.length();
					if (size > 0) {
						ArrayList<StationInfo> stationList = new ArrayList<StationInfo>();
						for (int i = 0; i < size; i++) {
							StationInfo stationInfo = new StationInfo();
							// getString throws on a missing field, which aborts the save for the
							// whole response.
							stationInfo.dsmc = jsonArray.getJSONObject(i)
									.getString("dsmc");
							stationInfo.scsmc = jsonArray.getJSONObject(i)
									.getString("scsmc");
							stationList.add(stationInfo);
						}
						this.activity.dbManager.saveStationInfos(stationList);
					}
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Sits outside the what check, so failures and bad JSON do not stop startup, and no error
		// dialog appears.
		LogoActivity.afterStationListLoaded(this.activity);
	}
}
