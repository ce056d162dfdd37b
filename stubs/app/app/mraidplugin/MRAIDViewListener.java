package app.mraidplugin;

/** Stand-in for the MRAID ad view's listener (outside ad code that can't be had here). */
public interface MRAIDViewListener {

	void mraidViewLoaded(MRAIDView mraidView);

	void mraidViewExpand(MRAIDView mraidView);

	void mraidViewClose(MRAIDView mraidView);

	boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY);
}
