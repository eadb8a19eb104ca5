package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dismisses the clicked dialog and then finishes the splash activity, the same two steps
 * FinishClickListener takes.
 */
final class FinishDismissListener implements DialogInterface.OnClickListener {
	final LogoActivity activity;

	FinishDismissListener(LogoActivity paramLogoActivity) {
		this.activity = paramLogoActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
