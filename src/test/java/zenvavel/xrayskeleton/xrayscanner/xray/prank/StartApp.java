/*
 * Launches whichever activity the manifest marks as launcher, with AdServer running, and prints
 * the visible view tree. For each non-empty TextView it prints the text, and for each WebView its
 * url. It then does the same for any dialog left open. It is a JUnit test with no assertions, run
 * only for its console output.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, from the manifest's MAIN/LAUNCHER activity, with the stand-in ad
 * server up, and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Created before the launch so Splash.fullAdUrl already points at it when a full ad is
		// fetched.
		AdServer adServer = new AdServer();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the resolved launch intent, so the run follows the manifest rather
		// than a fixed class.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Screen: " + screen.getTitle() + " (" + launcher.getSimpleName() + ")");
		print(screen.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Open dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		adServer.stop();
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		else if (view instanceof android.webkit.WebView)
			System.out.println(indent + "WebView: " + ((android.webkit.WebView) view).getUrl());
		// Children are printed at the same indent, so the output is a flat list.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
