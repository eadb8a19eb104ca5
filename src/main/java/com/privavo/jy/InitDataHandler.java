/*
 * Main-thread handler for the initial-data response at startup. For a what of 1 with success
 * "true", it fills the shared insurance info from the first entry of msg. It then continues
 * startup through afterInitDataLoaded. Any other what shows an exit-only error dialog.
 */
package com.privavo.jy;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.privavo.jy.model.InsuranceInfo;
import com.privavo.jy.common.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InitDataHandler extends Handler {
	final LogoActivity activity;

	InitDataHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			String result = msg.obj.toString();
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("success").equals("true")) {
					JSONArray jsonArray = jsonObject.getJSONArray("msg");
					// Only the first element is read. An empty msg array throws JSONException and
					// so ends in the error dialog.
					JSONObject insuranceObject = jsonArray.getJSONObject(0);
					// A fresh object replaces any earlier one, so fields missing from the response
					// become empty strings rather than keeping old values.
					AppState.insuranceInfo = new InsuranceInfo();
					AppState.insuranceInfo.bf = insuranceObject.optString("bf", "");// 注意空值情况处理
					AppState.insuranceInfo.bxgsdm = insuranceObject.optString("bxgsdm", "");
					AppState.insuranceInfo.bxgsmc = insuranceObject.optString("bxgsmc", "");
					AppState.insuranceInfo.shje = insuranceObject.optString("shje", "");
					AppState.insuranceInfo.ylje = insuranceObject.optString("ylje", "");
					AppState.insuranceInfo.bxsm = insuranceObject.optString("bxsm", "");
					AppState.insuranceInfo.tkurl = insuranceObject.optString("tkurl", "");

				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				sendEmptyMessage(0);
				return;
			}
			// Also reached when success is not "true"; insuranceInfo is then left unchanged.
			LogoActivity.afterInitDataLoaded(this.activity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setTitle("提示：");
			builder.setMessage("获取初始化数据失败，重新启动程序！");
			builder.setPositiveButton("退出", new InitErrorExitListener(this));
			builder.create().show();
		}
	}
}
