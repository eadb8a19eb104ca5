/*
 * Runs LogoActivity under Robolectric against FakeService and checks the startup chain. The tests
 * cover first-run loading, skipped and repeated loads driven by stored versions, refused and
 * broken answers, the offline dialog, the back key and both outcomes of an update download. Each
 * test sets the service's answers first and then waits, through Host.runUntil, for the enter
 * button or for a dialog.
 */
package com.privavo.jy;

import static com.privavo.jy.FakeService.ok;
import static com.privavo.jy.Host.dialog;
import static com.privavo.jy.Host.runUntil;
import static com.privavo.jy.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.privavo.jy.common.AppState;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
	@Rule
	public final FakeService service = new FakeService();

	/**
	 * The default answers let the whole chain succeed. sysVer reports "1.0", which equals the
	 * app's version name, so no update is offered. AppState is reset because its static fields
	 * would otherwise carry values between tests.
	 */
	@Before
	public void answers() {
		service.answers.put("sysVer", ok("{\"bbh\":\"1.0\",\"url\":\"http://service.example:8083/jy.apk\"}"));
		service.answers.put("initData", ok("{\"bf\":\"2\"}"));
		service.answers.put("queryStation", ok("{\"dsmc\":\"北京\",\"scsmc\":\"北京市\"}"));
		service.answers.put("dataVer", ok("{\"bbh\":\"7\"}"));
		service.answers.put("queryRStation", ok("{\"dsmc\":\"北京\",\"zddm\":\"BJ01\",\"zdmc\":\"六里桥\",\"dqmc\":\"丰台区\"}"));
		AppState.insuranceInfo = null;
		AppState.stationDataLoaded = false;
	}

	/**
	 * Reads the same named preferences files that the activity writes.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * A visible enter button marks the end of the startup chain.
	 */
	private static LogoActivity startUntilEnter() {
		LogoActivity activity = Robolectric.setupActivity(LogoActivity.class);
		runUntil(() -> activity.enterButton.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * A first run with empty preferences loads everything. The station version is stored as the
	 * app's version name and the dataVer number under "login".
	 */
	@Test
	public void firstRunLoadsCitiesAndDataThenEnterOpensMain() {
		LogoActivity activity = startUntilEnter();
		runUntil(() -> prefs("city").getInt("index", 0) == 1);
		assertEquals("杭州", prefs("city").getString("hangzhou", null));
		assertEquals("正在检测数据更新...", activity.statusText.getText().toString());
		assertEquals("2", AppState.insuranceInfo.bf);
		assertEquals("1.0", prefs("stationVersion").getString("version", ""));
		assertEquals("7", prefs("login").getString("version", ""));
		assertTrue(AppState.stationDataLoaded);
		// On the first run, queryRStation carries the verify_code that CodeUtil.encode produces.
		assertTrue(service.queries.contains("event=queryRStation&verify_code=a8325dc7f61881cadc3c0cbc093e358b"));
		Cursor rows = activity.dbManager.getReadableDatabase().rawQuery(
				"SELECT s.scsmc, d.zdmc, d.yxgp FROM station_info s, station_detail d", null);
		rows.moveToFirst();
		// A cross join of two one-row tables gives one row. yxgp reads N even though the answer
		// sent none.
		assertEquals("1 北京市 六里桥 N", rows.getCount() + " " + rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
		rows.close();

		activity.enterButton.performClick();
		assertEquals(MainGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Stored versions that match skip queryStation and queryRStation. Changing only the "login"
	 * version to 6 brings back queryRStation alone, with no verify_code parameter, and stores 7
	 * again.
	 */
	@Test
	public void storedVersionsSkipReloadAndChangedDataVersionReloadsWithoutCode() {
		prefs("stationVersion").edit().putString("version", "1.0").commit();
		prefs("login").edit().putString("version", "7").commit();
		startUntilEnter();
		assertEquals("[event=sysVer, event=initData, event=dataVer]", service.queries.toString());

		service.queries.clear();
		prefs("login").edit().putString("version", "6").commit();
		startUntilEnter();
		assertEquals("[event=sysVer, event=initData, event=dataVer, event=queryRStation]", service.queries.toString());
		assertEquals("7", prefs("login").getString("version", ""));
	}

	/**
	 * A success of "false" leaves the data version unstored and the flag false, yet the enter
	 * button still appears.
	 */
	@Test
	public void refusedStationDetailsLeaveDataUnmarked() {
		service.answers.put("queryRStation", "{\"success\":\"false\",\"msg\":[]}");
		startUntilEnter();
		assertEquals("", prefs("login").getString("version", ""));
		assertFalse(AppState.stationDataLoaded);
	}

	/**
	 * Removing initData makes the server answer 404, so the request fails and the restart dialog
	 * appears. Its positive button finishes the activity, and insuranceInfo stays null.
	 */
	@Test
	public void serviceDownShowsInitDataExitDialog() {
		service.answers.remove("initData");
		LogoActivity activity = Robolectric.setupActivity(LogoActivity.class);
		tap(dialog("获取初始化数据失败，重新启动程序！"), AlertDialog.BUTTON_POSITIVE);
		assertNull(AppState.insuranceInfo);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Non-JSON text for dataVer leads to the same dialog as a failed initData.
	 */
	@Test
	public void malformedDataVersionShowsExitDialog() {
		service.answers.put("dataVer", "<html>");
		LogoActivity activity = Robolectric.setupActivity(LogoActivity.class);
		tap(dialog("获取初始化数据失败，重新启动程序！"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Removing the mobile network info leaves no connected network, so the dialog appears and no
	 * query reaches the service.
	 */
	@Test
	public void noNetworkDialogClosesTheApp() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		LogoActivity activity = Robolectric.setupActivity(LogoActivity.class);
		tap(dialog("网络连接不可用，请检查网络设置！"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(service.queries.isEmpty());
	}

	/**
	 * The negative button closes only the dialog, and the activity keeps running; the positive
	 * button finishes the activity.
	 */
	@Test
	public void backKeyAsksBeforeExit() {
		LogoActivity activity = startUntilEnter();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = dialog("确定要退出吗？");
		tap(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		tap(dialog("确定要退出吗？"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * sysVer "1.0.1" is newer than the installed "1.0", so the update prompt appears. The
	 * installed signature is set to "0102", and archiveSignature decides whether the downloaded
	 * file is kept. Accepting the update removes the stored data version and empties the station
	 * version, so the next start reloads both.
	 */
	private LogoActivity startUpdate(String archiveSignature) {
		service.answers.put("sysVer", ok("{\"bbh\":\"1.0.1\",\"url\":\"http://service.example:8083/jy.apk\"}"));
		prefs("login").edit().putString("version", "7").commit();
		LogoActivity activity = Robolectric.setupActivity(LogoActivity.class);
		Host.giveSignatures(activity, archiveSignature, "0102");
		tap(dialog("检测到新版本，是否更新？"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs("login").contains("version"));
		assertEquals("", prefs("stationVersion").getString("version", null));
		return activity;
	}

	/**
	 * With matching signatures, the whole 4096-byte body is saved as temp.apk and handed to the
	 * package installer intent.
	 */
	@Test
	public void newerVersionDownloadsAndInstallsWhenSignaturesMatch() {
		LogoActivity activity = startUpdate("0102");
		runUntil(activity::isFinishing);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(activity.getFilesDir(), "temp.apk"), new File(install.getData().getPath()));
		assertEquals(4096, new File(install.getData().getPath()).length());
	}

	/**
	 * With a different signature the file is discarded, so the failure dialog appears, no install
	 * starts, and the activity finishes only when the dialog is confirmed.
	 */
	@Test
	public void newerVersionWithOtherSignatureShowsFailureThatExits() {
		LogoActivity activity = startUpdate("0a0b");
		AlertDialog dialog = dialog("下载更新失败，请检查网络连接是否通畅！");
		assertFalse(activity.isFinishing());
		tap(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
