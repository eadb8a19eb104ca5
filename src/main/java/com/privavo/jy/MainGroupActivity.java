/*
 * Hosts the four-tab main screen. A click on any tab calls switchTab, which marks the chosen tab
 * and swaps the content area. Tab four embeds MoreActivity's window through the local activity
 * manager, while the other tabs show only their own text, centered. The back key asks before
 * exiting, using the shared confirmation dialog.
 */
package com.privavo.jy;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MainGroupActivity extends ActivityGroup {
	TextView firstTab;
	TextView secondTab;
	TextView thirdTab;
	TextView fourthTab;
	private TextView[] tabs;
	private ViewGroup content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group);
		this.content = findViewById(R.id.content);
		TabClickListener listener = new TabClickListener(this);
		this.firstTab = findViewById(R.id.tab_first);
		this.secondTab = findViewById(R.id.tab_second);
		this.thirdTab = findViewById(R.id.tab_third);
		this.fourthTab = findViewById(R.id.tab_fourth);
		// The order here fixes the 1-based indexes that switchTab uses: 1 is firstTab and 4 is
		// fourthTab.
		this.tabs = new TextView[] { firstTab, secondTab, thirdTab, fourthTab };
		for (TextView tab : this.tabs) {
			tab.setOnClickListener(listener);
		}
		switchTab(1);
	}

	/**
	 * index must be 1 to 4; an index of 0 would read tabs[-1] in the else branch.
	 */
	void switchTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// Exactly one tab ends up selected: for index 2, only i = 1 gives true.
			tabs[i].setSelected(i + 1 == index);
		}
		// Clearing first keeps a single page at a time in the content area.
		this.content.removeAllViews();
		View page;
		if (index == 4) {
			page = getLocalActivityManager().startActivity("more",
					new Intent(this, MoreActivity.class)).getDecorView();
		} else {
			TextView title = new TextView(this);
			title.setText(tabs[index - 1].getText());
			title.setGravity(Gravity.CENTER);
			page = title;
		}
		this.content.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogoActivity.confirmExit(this, new MainFinishClickListener(this),
					new MainDismissClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
