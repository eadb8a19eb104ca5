package com.privavo.jy;

import android.content.DialogInterface;

/**
 * Exit button for the version-check error dialog: it dismisses the dialog and finishes the splash
 * activity held by the handler.
 */
final class VersionErrorExitListener implements DialogInterface.OnClickListener {
	final VersionCheckHandler handler;

	VersionErrorExitListener(VersionCheckHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.handler.activity.finish();
	}
}
