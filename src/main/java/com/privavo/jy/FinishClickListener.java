package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog and then finishes the splash activity it was
 * built with.
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
	final LogoActivity activity;

	FinishClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
