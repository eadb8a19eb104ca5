package com.privavo.jy;

import android.content.Intent;
import android.view.View;

/**
 * Enter button listener at startup: it opens the main tab activity and finishes the splash
 * activity, so Back from the main screen does not return to it.
 */
final class StartMainListener implements View.OnClickListener {
	final LogoActivity activity;

	StartMainListener(LogoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity.context,
				MainGroupActivity.class);
		this.activity.startActivity(localIntent);
		this.activity.finish();
	}
}
