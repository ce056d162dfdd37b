package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.content.Context;

/**
 * Stand-in for the ad engine, an outside ad SDK that can't be had here. It shows no ads; it only
 * records the state that the app sets.
 */
public class AdControlManager {

	public static String visibility;

	static AdControlManager instance;

	boolean started;
	boolean resumed;
	boolean shown;
	boolean background;

	public static AdControlManager getAdControllerInstance(Context context) {
		if (instance == null)
			instance = new AdControlManager();
		return instance;
	}

	public void startAds_Engine() {
		started = true;
	}

	public void resumeEngine() {
		resumed = true;
	}

	public void showAds(boolean show) {
		shown = show;
	}

	public void isBackground(boolean background) {
		this.background = background;
	}

	public void stopAdsNow() {
		started = false;
		resumed = false;
	}
}
