/*
 * Dialog button listener that dismisses the dialog and leaves the splash activity running.
 */
package com.privavo.jy;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final LogoActivity activity;

	DismissClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
