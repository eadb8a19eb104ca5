package com.privavo.jy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, shared by the tests and the launcher. As a rule it turns the SDK-sandbox
 * context flag off, so that an ActivityGroup starts its children under Robolectric at sdk 35.
 */
public class Host extends ExternalResource {
	private FeatureFlags saved;

	@Override
	protected void before() {
		saved = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(saved);
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	@Override
	protected void after() {
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", saved);
	}

	/** Lets the app's threads and main looper run until the condition holds; fails after ten seconds. */
	static void runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			LockSupport.parkNanos(20000000);
		}
	}

	static AlertDialog dialog(String message) {
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing() && message.equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		runUntil(() -> true);
	}

	/** Hands the package manager stand-in the signatures (hex) of temp.apk and of the app. */
	static void giveSignatures(Context context, String archive, String installed) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = new PackageInfo();
		info.signatures = new Signature[] { new Signature(archive) };
		shadowOf(pm).setPackageArchiveInfo(context.getFilesDir() + "/temp.apk", info);
		shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] { new Signature(installed) };
	}
}
