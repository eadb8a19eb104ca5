package com.privavo.jy;

import android.content.DialogInterface;

final class InitErrorExitListener implements DialogInterface.OnClickListener {
	final InitDataHandler handler;

	InitErrorExitListener(InitDataHandler paramLogoActivity) {
		this.handler = paramLogoActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.handler.activity.finish();
	}
}
