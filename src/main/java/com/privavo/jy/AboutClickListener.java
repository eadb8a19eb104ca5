/*
 * Routes clicks on the about screen: the back button finishes the activity and the action button
 * calls its handleAction method.
 */
package com.privavo.jy;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	final AboutActivity activity;

	public final void onClick(View paramView) {
		if (paramView == this.activity.backButton) {
			this.activity.finish();
		} else if (paramView == this.activity.actionButton) {
			this.activity.handleAction();
		}
	}
}
