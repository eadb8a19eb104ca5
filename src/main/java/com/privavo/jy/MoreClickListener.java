/*
 * Routes clicks on the More page's three items by view identity: update starts
 * MoreUpdateCheckTask, about opens AboutActivity and exit asks for confirmation. Clicks on any
 * other view are ignored.
 */
package com.privavo.jy;

import android.content.Intent;
import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	final MoreActivity activity;

	public final void onClick(View paramView) {
		if (paramView == this.activity.updateItem) {
			new MoreUpdateCheckTask(this.activity).execute();
		} else if (paramView == this.activity.aboutItem) {
			this.activity.startActivity(new Intent(this.activity,
					AboutActivity.class));
		} else if (paramView == this.activity.exitItem) {
			this.activity.confirmExit();
		}
	}
}
