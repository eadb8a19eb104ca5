/*
 * Tests the More page, which is reached as the fourth tab of the group activity. FakeService
 * supplies canned answers by event name and records the queries it receives. Before each test,
 * sysVer reports 1.0.1, which the page must treat as newer because the tests expect the
 * new-version dialog. One test overrides it with 1.0. The tests cover declining the update,
 * installing it, a failed download, exit confirmation, and the About page's dial and back buttons.
 */
package com.privavo.jy;

import static com.privavo.jy.FakeService.ok;
import static com.privavo.jy.Host.runUntil;
import static com.privavo.jy.Host.dialog;
import static com.privavo.jy.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	@Rule
	public final Host host = new Host();
	@Rule
	public final FakeService service = new FakeService();

	private MoreActivity more;

	@Before
	public void openMorePage() {
		// Registered before the activity is set up, so the answer is already in place when the
		// page asks; a test may still replace it before clicking.
		service.answers.put("sysVer", ok("{\"bbh\":\"1.0.1\",\"url\":\"http://service.example:8083/jy.apk\"}"));
		MainGroupActivity group = Robolectric.setupActivity(MainGroupActivity.class);
		group.fourthTab.performClick();
		// The More page runs as a child activity of the group, registered under the id "more". It
		// only exists after the fourth tab has been clicked.
		more = (MoreActivity) group.getLocalActivityManager().getActivity("more");
	}

	/**
	 * Taps the update item and returns the new-version dialog, which only appears while the sysVer
	 * answer reports a newer version.
	 */
	private AlertDialog checkForUpdate() {
		more.updateItem.performClick();
		return dialog("检测到新版本，是否更新？");
	}

	@Test
	public void updateCheckWithoutNewerVersionToasts() {
		// With 1.0 the page reports no update and shows only a toast. runUntil keeps running until
		// a toast exists, because the answer arrives after the click returns.
		service.answers.put("sysVer", ok("{\"bbh\":\"1.0\",\"url\":\"http://service.example:8083/jy.apk\"}"));
		more.updateItem.performClick();
		runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂时无更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionCanBeDeclinedOrInstalled() {
		AlertDialog dialog = checkForUpdate();
		tap(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Declining leaves exactly one recorded query, sysVer, so nothing beyond the version check
		// was requested.
		assertEquals("[event=sysVer]", service.queries.toString());

		// Here the two signature values are equal, and confirming leads to the install intent. The
		// failure test passes differing values with the same answer and ends in the
		// download-failure dialog instead.
		Host.giveSignatures(more, "0102", "0102");
		tap(checkForUpdate(), AlertDialog.BUTTON_POSITIVE);
		// The install intent is only checked once the page has finished, which runUntil waits for.
		runUntil(more::isFinishing);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadShowsDialogAndThePageStays() {
		Host.giveSignatures(more, "0a0b", "0102");
		tap(checkForUpdate(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog failure = dialog("下载更新失败，请检查网络连接是否通畅！");
		tap(failure, AlertDialog.BUTTON_POSITIVE);
		assertFalse(failure.isShowing());
		assertFalse(more.isFinishing());
		// No activity was started, so no install intent was issued after the failure.
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void exitAsksBeforeClosing() {
		more.exitItem.performClick();
		tap(dialog("确定要退出吗？"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(more.isFinishing());
		more.exitItem.performClick();
		tap(dialog("确定要退出吗？"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(more.isFinishing());
	}

	@Test
	public void aboutPageDialsAndGoesBack() {
		more.aboutItem.performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
		// The About activity is built from the very intent the More page started, so anything that
		// intent carries reaches it.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
		about.actionButton.performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		// The button opens the dialer with the number filled in rather than placing a call, and
		// the About page stays open until back is pressed.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		assertFalse(about.isFinishing());
		about.backButton.performClick();
		assertTrue(about.isFinishing());
	}
}
