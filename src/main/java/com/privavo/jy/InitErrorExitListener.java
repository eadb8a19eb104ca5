package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Exit button listener for the initial-data error dialog: it dismisses the dialog and finishes the
 * splash activity held by the handler.
 */
final class InitErrorExitListener implements DialogInterface.OnClickListener {
	final InitDataHandler handler;

	InitErrorExitListener(InitDataHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.handler.activity.finish();
	}
}
