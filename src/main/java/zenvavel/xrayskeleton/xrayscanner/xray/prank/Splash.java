/*
 * Opens FullAdActivity at most once per run through ShowFullAdAtBegining, and on every third call
 * to FullAdvcounter. Both paths share the static flag and counter. showFullAd fetches the markup
 * on a background thread and starts the screen on the UI thread only when the fetch returns
 * non-null.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the full-screen ad: once per run of the app, and on every third counted resume.
 */
public class Splash {

	public static final String DEVICE_USERAGENT = System.getProperty("http.agent");

	// Where the full-ad markup is fetched from.
	public static String fullAdUrl = "http://www.studio.example/fullad";

	static boolean shownAtBegining = false;
	/**
	 * Counts FullAdvcounter calls, so ads open at 3, 6, 9 and so on; the first-run ad doesn't
	 * reset it.
	 */
	static int adCounter = 0;

	public void ShowFullAdAtBegining(Activity activity) {
		if (shownAtBegining)
			return;
		// Set before the fetch, so a failed fetch still uses up the once-per-run ad.
		shownAtBegining = true;
		showFullAd(activity);
	}

	public void FullAdvcounter(Activity activity) {
		adCounter++;
		if (adCounter % 3 == 0)
			showFullAd(activity);
	}

	private void showFullAd(final Activity activity) {
		// Read once, so the url that is fetched is the same one put in the extra.
		final String url = fullAdUrl;
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String data = EngineRequestHandler.fetchDataFromUrl_V2(url);
				if (data == null)
					return;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(activity, FullAdActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("data", data);
						activity.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
