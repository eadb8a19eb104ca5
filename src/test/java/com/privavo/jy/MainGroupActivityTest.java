/*
 * Drives the four-tab host activity under Robolectric. One test cycles through the tabs and checks
 * that only the clicked tab is selected and that its page fills the content container. The other
 * checks that the back key asks for confirmation before the activity finishes.
 */
package com.privavo.jy;

import static com.privavo.jy.Host.dialog;
import static com.privavo.jy.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGroupActivityTest {
	@Rule
	public final Host host = new Host();

	/**
	 * The selected argument is 1-based: tab i+1 must be selected exactly when it equals selected,
	 * so only one tab may show as selected. The page text is read from the content container's
	 * first child. That child is itself the TextView, except for tab 4, whose text is taken from
	 * the more_update view inside it. For example, selected 2 expects only secondTab selected and
	 * the text "查询".
	 */
	private static void assertTab(MainGroupActivity group, int selected, String page) {
		TextView[] tabs = { group.firstTab, group.secondTab, group.thirdTab, group.fourthTab };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(i + 1 == selected, tabs[i].isSelected());
		}
		View shown = ((ViewGroup) group.findViewById(R.id.content)).getChildAt(0);
		assertEquals(page, ((TextView) (selected == 4 ? shown.findViewById(R.id.more_update) : shown)).getText().toString());
	}

	@Test
	public void tabsShowTheirPagesAndTabFourTheMorePage() {
		MainGroupActivity group = Robolectric.setupActivity(MainGroupActivity.class);
		assertTab(group, 1, "首页");
		group.secondTab.performClick();
		assertTab(group, 2, "查询");
		group.thirdTab.performClick();
		assertTab(group, 3, "订单");
		group.fourthTab.performClick();
		assertTab(group, 4, "检查更新");
		group.firstTab.performClick();
		assertTab(group, 1, "首页");
		// After cycling through every tab and back to the first, the container still holds one
		// child, so switching replaces the shown page rather than stacking pages.
		assertEquals(1, ((ViewGroup) group.findViewById(R.id.content)).getChildCount());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		MainGroupActivity group = Robolectric.setupActivity(MainGroupActivity.class);
		// The same key-down event is sent twice: declining the first dialog must leave the
		// activity running, and confirming the second must finish it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		group.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		tap(dialog("确定要退出吗？"), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(group.isFinishing());
		group.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		tap(dialog("确定要退出吗？"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(group.isFinishing());
	}
}
