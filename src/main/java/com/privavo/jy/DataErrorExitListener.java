/*
 * Button listener for the data-load failure dialog: it dismisses the dialog and finishes the
 * splash activity reached through the owning handler.
 */
package com.privavo.jy;

import android.content.DialogInterface;

final class DataErrorExitListener implements DialogInterface.OnClickListener {
	final DataLoadHandler handler;

	DataErrorExitListener(DataLoadHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.handler.activity.finish();
	}
}
