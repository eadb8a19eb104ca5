package com.privavo.jy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): the host's part only. Starts LogoActivity against the service's
 * stand-in, lets its threads and main looper run, taps what a user taps and prints what each
 * screen, dialog and toast shows. Surefire's patterns leave it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Rule
	public final Host host = new Host();

	private Dialog lastDialog;
	private int toasts;

	@Test
	public void run() {
		LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
		show("splash", logo);
		Host.runUntil(() -> shown() || logo.enterButton.getVisibility() == View.VISIBLE);
		show("splash", logo);
		if (logo.enterButton.getVisibility() != View.VISIBLE) {
			return;
		}
		tap(logo.enterButton);
		MainGroupActivity main = Robolectric.buildActivity(MainGroupActivity.class,
				shadowOf(logo).getNextStartedActivity()).setup().get();
		show("main", main);
		for (TextView tab : new TextView[] { main.secondTab, main.thirdTab, main.fourthTab }) {
			tap(tab);
			show("main", main);
		}
		MoreActivity more = (MoreActivity) main.getLocalActivityManager().getActivity("more");
		tap(more.updateItem);
		Host.runUntil(this::shown);
		if (lastDialog instanceof AlertDialog && lastDialog.isShowing()) {
			tap(((AlertDialog) lastDialog).getButton(AlertDialog.BUTTON_NEGATIVE));
		}
		tap(more.aboutItem);
		show("about", Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get());
		tap(more.exitItem);
		Host.runUntil(this::shown);
		tap(((AlertDialog) lastDialog).getButton(AlertDialog.BUTTON_NEGATIVE));
		tap(main.firstTab);
		show("main", main);
	}

	private static void tap(View view) {
		System.out.println("> tap " + ((TextView) view).getText());
		view.performClick();
	}

	/** Prints a new toast or dialog; true when it waits for the user (a progress dialog doesn't). */
	private boolean shown() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			return true;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || dialog == lastDialog || !dialog.isShowing()) {
			return false;
		}
		lastDialog = dialog;
		System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
		return !(dialog instanceof ProgressDialog);
	}

	private static void show(String screen, Activity activity) {
		System.out.println("[" + screen + "] " + texts(activity.getWindow().getDecorView()));
	}

	/** The visible texts under view, a selected one marked with *. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			texts.add((view.isSelected() ? "*" : "") + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
