package app.mraidplugin;

/** Stand-in for the MRAID ad view's native-feature listener (outside ad code that can't be had here). */
public interface MRAIDNativeFeatureListener {

	void mraidNativeFeatureCallTel(String url);

	void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

	void mraidNativeFeaturePlayVideo(String url);

	void mraidNativeFeatureOpenBrowser(String url);

	void mraidNativeFeatureSendSms(String url);

	void mraidNativeFeatureStorePicture(String url);
}
