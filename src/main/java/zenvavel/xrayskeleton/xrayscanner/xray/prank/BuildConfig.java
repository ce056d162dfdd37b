package zenvavel.xrayskeleton.xrayscanner.xray.prank;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
