/*
 * Shows the More page, whose update, about and exit items are all handled by one
 * MoreClickListener. It keeps the dialog context and the current progress dialog in fields that
 * MoreApkDownloadTask and the static helpers read and write.
 */
package com.privavo.jy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MoreActivity extends Activity {
	Context context;
	ProgressDialog progressDialog;
	View updateItem;
	View aboutItem;
	View exitItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// dialogs need the group's window when the page runs inside one
		this.context = getParent() != null ? getParent() : this;
		MoreClickListener listener = new MoreClickListener(this);
		this.updateItem = findViewById(R.id.more_update);
		this.aboutItem = findViewById(R.id.more_about);
		this.exitItem = findViewById(R.id.more_exit);
		this.updateItem.setOnClickListener(listener);
		this.aboutItem.setOnClickListener(listener);
		this.exitItem.setOnClickListener(listener);
	}

	/**
	 * Same dialog as on the splash screen, shown on the group's window when the page is embedded.
	 */
	void confirmExit() {
		LogoActivity.confirmExit(this.context, new MoreFinishClickListener(this),
				new MoreDismissClickListener(this));
	}

	static void showProgressDialog(MoreActivity activity, String message) {
		activity.progressDialog = ProgressDialog.show(activity.context, null,
				message);
	}

	/**
	 * Does nothing when no dialog was ever shown.
	 */
	static void dismissProgressDialog(MoreActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
