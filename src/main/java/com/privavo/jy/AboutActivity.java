/*
 * Shows the about page and sends clicks on its back and action buttons to one shared listener. The
 * action opens the phone dialer with the service number from the string resources.
 */
package com.privavo.jy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class AboutActivity extends Activity {
	View backButton;
	View actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		AboutClickListener listener = new AboutClickListener(this);
		this.backButton = findViewById(R.id.back_button);
		this.actionButton = findViewById(R.id.action_button);
		this.backButton.setOnClickListener(listener);
		this.actionButton.setOnClickListener(listener);
	}

	// dials the service number that the page shows
	void handleAction() {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
		// place the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ getString(R.string.service_phone))));
	}
}
