/*
 * Maps clicks on the main activity's four tab views to switchTab with 1 to 4 in order. Any other
 * view is ignored.
 */
package com.privavo.jy;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainGroupActivity activity;

	TabClickListener(MainGroupActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		if (paramView == this.activity.firstTab) {
			this.activity.switchTab(1);
		} else if (paramView == this.activity.secondTab) {
			this.activity.switchTab(2);
		} else if (paramView == this.activity.thirdTab) {
			this.activity.switchTab(3);
		} else if (paramView == this.activity.fourthTab) {
			this.activity.switchTab(4);
		}
	}
}
