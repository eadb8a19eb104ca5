package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dismisses the clicked dialog and then finishes the more-screen activity passed to the
 * constructor.
 */
final class MoreFinishClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	MoreFinishClickListener(MoreActivity paramMoreActivity) {
		this.activity = paramMoreActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
