package app.mraidplugin;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the MRAID ad view (outside ad code that can't be had here): a plain WebView that
 * shows the ad markup and tells its listener once it is loaded. It runs no MRAID bridge.
 */
public class MRAIDView extends WebView {

	private final MRAIDViewListener listener;

	public MRAIDView(Context context, String[] supportedNativeFeatures, MRAIDViewListener listener,
			MRAIDNativeFeatureListener nativeFeatureListener, boolean isInterstitial) {
		super(context);
		this.listener = listener;
	}

	public void loadDataWithbase(String baseUrl, String data) {
		loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
		listener.mraidViewLoaded(this);
	}
}
