/*
 * Drives the splash screen. It checks for a network, runs an update check, and then loads startup
 * data through a chain of background queries whose answers return to handlers. With neither Wi-Fi
 * nor mobile data connected, it shows only a dialog and sends no query. The data chain keeps a
 * fixed order: initData, then queryStation only when the stored station version differs from the
 * app's version name, then dataVer. The static helpers take the activity as an argument, so
 * handlers and tasks share its single progress dialog through the progressDialog field.
 */
package com.privavo.jy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.privavo.jy.db.DBManager;
import com.privavo.jy.net.QueryThread;
import com.privavo.jy.util.NetworkUtil;

public class LogoActivity extends Activity {
	Context context;
	ProgressDialog progressDialog;
	TextView statusText;
	Button enterButton;
	String dataVersion = "";
	String stationVersion = "";
	DBManager dbManager;
	DataLoadHandler queryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		this.context = this;
		this.dbManager = new DBManager(this);
		this.queryHandler = new DataLoadHandler(this);
		this.statusText = findViewById(R.id.status_text);
		this.enterButton = findViewById(R.id.enter_button);
		this.enterButton.setOnClickListener(new StartMainListener(this));
		// The city list loads in the background unless the "city" preferences already hold index
		// 1; an absent key reads as 0.
		if (getSharedPreferences("city", MODE_PRIVATE).getInt("index", 0) != 1) {
			new CityLoaderThread(this).start();
		}
		// Either connected network is enough; with neither, the dialog is the only thing that
		// runs.
		if (!NetworkUtil.isWifiConnected(this)
				&& !NetworkUtil.isMobileConnected(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示：");
			builder.setMessage("网络连接不可用，请检查网络设置！");
			builder.setPositiveButton("确定", new FinishDismissListener(this));
			builder.create().show();
		} else {
			new UpdateCheckTask(this).execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit(this, new FinishClickListener(this),
					new DismissClickListener(this));
			// Returning true consumes the back key, so the activity closes only through the
			// dialog's positive button.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 确定要退出吗？ with 确定 and 取消, as the splash, the main screen and the More page ask it
	static void confirmExit(Context context,
			DialogInterface.OnClickListener finish,
			DialogInterface.OnClickListener dismiss) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示：");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定", finish);
		builder.setNegativeButton("取消", dismiss);
		builder.create().show();
	}

	/**
	 * Keeps one dialog reference, and a second show overwrites it, so only the latest dialog can
	 * be closed through dismissProgressDialog.
	 */
	static void showProgressDialog(LogoActivity activity, String message) {
		activity.progressDialog = ProgressDialog.show(activity.context, null,
				message);
	}

	static void dismissProgressDialog(LogoActivity activity) {
		// The field is null until the first show, so dismissing before any show does nothing.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	static void checkDataUpdate(LogoActivity activity) {
		// The dialog appears before the initData query starts, so it is visible while the first
		// request of the chain runs.
		showProgressDialog(activity, "数据加载中...");
		new QueryThread(
				"http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?event=initData",
				new InitDataHandler(activity), activity.context).start();
	}

	static void afterInitDataLoaded(LogoActivity activity) {
		// The station list is tied to the app's version name. For example, a stored "1.0" with an
		// installed "1.0" skips queryStation and goes straight to the dataVer step.
		activity.stationVersion = NetworkUtil.getLocalVersion(activity.context).versionName;
		if (!activity.stationVersion.equals(activity.getSharedPreferences(
				"stationVersion", MODE_PRIVATE).getString("version", ""))) {
			new QueryThread(
					"http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?event=queryStation",
					new StationListHandler(activity), activity.context).start();
		} else {
			afterStationListLoaded(activity);
		}
	}

	/**
	 * Last step of the chain, reached after the station list arrives or directly when the list was
	 * already current.
	 */
	static void afterStationListLoaded(LogoActivity activity) {
		new QueryThread(
				"http://service.example:8083/mobileService_PlatJY/servlets/mobileServlet?event=dataVer",
				new VersionCheckHandler(activity), activity.context).start();
	}
}
