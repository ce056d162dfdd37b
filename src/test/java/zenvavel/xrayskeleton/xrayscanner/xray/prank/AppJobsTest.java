/*
 * Drives the app's screens under Robolectric and checks consent, navigation, the x-ray image
 * placement and sweep, the full-ad screen, its native-feature intents, and the state the ad engine
 * records. Each test starts a fresh AdServer, which repoints Splash.fullAdUrl to its own port.
 * Each test also resets Splash's static flag and counter and the engine singleton, because those
 * statics otherwise carry over between tests in one JVM. Full ads are started from a background
 * thread, so fullAds sleeps, idles the main looper and drains started activities until the ads
 * show up.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.mraidplugin.MRAIDView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/**
	 * Its constructor rewrites Splash.fullAdUrl, so it must exist before any code fetches a full
	 * ad.
	 */
	private AdServer adServer;

	@Before
	public void setUp() throws Exception {
		Splash.shownAtBegining = false;
		Splash.adCounter = 0;
		// getAdControllerInstance builds a new engine only when this is null, so clearing it gives
		// each test fresh flags.
		AdControlManager.instance = null;
		adServer = new AdServer();
	}

	@After
	public void tearDown() {
		adServer.stop();
	}

	private static HomeMainActivity home() {
		// setup() runs create, start, post-create, resume and visible, so anything the activity
		// does on resume, such as opening the consent dialog, has already happened.
		return Robolectric.buildActivity(HomeMainActivity.class).setup().get();
	}

	private static Dialog acceptPrivacy() {
		// Relies on the privacy dialog being the most recent one, as on a first launch.
		Dialog privacy = ShadowDialog.getLatestDialog();
		privacy.findViewById(R.id.privacyaccept).performClick();
		return privacy;
	}

	private static ActivityXraySimulation xray(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityXraySimulation.class);
		return Robolectric.buildActivity(ActivityXraySimulation.class, intent.putExtra("type", type)).setup().get();
	}

	/** The FullAdActivity intents started within a few seconds, waiting past the expected count briefly. */
	private static List<Intent> fullAds(Activity activity, int expected) throws InterruptedException {
		List<Intent> ads = new ArrayList<>();
		// Steps of 50 ms for at most 3000 ms, and never stopping before 800 ms even once the count
		// is met, so an extra ad would still be caught. With expected 0 this is 16 sleeps, about
		// 800 ms.
		for (int wait = 0; wait < 3000 && (ads.size() < expected || wait < 800); wait += 50) {
			Thread.sleep(50);
			// Runs the tasks posted by runOnUiThread; without this the started intents would stay
			// queued.
			shadowOf(Looper.getMainLooper()).idle();
			// Drains every started activity but keeps only FullAdActivity launches, so other
			// screens opened meanwhile don't count.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
				if (next.getComponent() != null && next.getComponent().getClassName().equals(FullAdActivity.class.getName()))
					ads.add(next);
		}
		return ads;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchAsksForConsentThenStartsTheAds() throws Exception {
		HomeMainActivity home = home();
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy.isShowing());
		ShadowWebView web = shadowOf((WebView) privacy.findViewById(R.id.privacyweb));
		assertEquals("file:///android_asset/privacypolicy.html", web.getLastLoadedUrl());
		assertEquals("Accept", text(privacy, R.id.privacyaccept));
		// The engine stays unstarted until consent is given.
		assertFalse(AdControlManager.getAdControllerInstance(home).started);

		// Key down alone leaves the dialog in place; the exit dialog appears only on key up.
		privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(privacy, ShadowDialog.getLatestDialog());
		privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit this application ?", text(exit, R.id.exittv_body));
		exit.findViewById(R.id.exit_btn_cancel).performClick();
		// Cancelling exit goes back to the still-open privacy dialog.
		assertTrue(privacy.isShowing());

		privacy.findViewById(R.id.privacyaccept).performClick();
		assertFalse(privacy.isShowing());
		assertTrue(home.getSharedPreferences("privacypolicy", 0).getBoolean("accepted", false));
		AdControlManager ads = AdControlManager.getAdControllerInstance(home);
		// Accepting starts and resumes the engine and sets off the first-run full ad.
		assertTrue(ads.started && ads.resumed);
		Intent ad = fullAds(home, 1).get(0);
		assertEquals(Splash.fullAdUrl, ad.getStringExtra("url"));
		// The data extra is exactly the body the local server sent.
		assertEquals(AdServer.PAGE, ad.getStringExtra("data"));
	}

	@Test
	public void privacyFlagIsWrittenFalseFirstAndSkipsTheDialogOnceAccepted() throws Exception {
		HomeMainActivity first = home();
		SharedPreferences prefs = first.getSharedPreferences("privacypolicy", 0);
		assertTrue(prefs.contains("accepted"));
		// The key is stored as false on first launch rather than left missing; the default of true
		// would show a missing key.
		assertFalse(prefs.getBoolean("accepted", true));
		// No ad is fetched before consent.
		assertTrue(fullAds(first, 0).isEmpty());

		Dialog firstDialog = acceptPrivacy();
		fullAds(first, 1);
		// A later launch is a new run of the app.
		Splash.shownAtBegining = false;
		AdControlManager.instance = null;
		HomeMainActivity later = home();
		// The latest dialog is still the accepted one, so the later launch opened no new dialog.
		assertSame(firstDialog, ShadowDialog.getLatestDialog());
		assertTrue(AdControlManager.getAdControllerInstance(later).started);
		// Exactly one ad because the flag was reset; fullAds waits past 800 ms, so a second ad
		// would show in the count.
		assertEquals(1, fullAds(later, 1).size());
	}

	@Test
	public void privacyFrameReopensThePolicyWithABackButton() {
		HomeMainActivity home = home();
		acceptPrivacy();
		home.findViewById(R.id.privacyframe).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		// The same dialog comes back with its button relabelled.
		assertEquals("Back", text(again, R.id.privacyaccept));
	}

	@Test
	public void scanOpensTheBodyPartChoice() {
		HomeMainActivity home = home();
		home.findViewById(R.id.homebtn1).performClick();
		assertEquals(XraySelection.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpShowsTheDescriptionAndClosesOnItsImage() {
		HomeMainActivity home = home();
		home.findViewById(R.id.homebutton2).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals("Help", text(help, R.id.help_tv_1));
		assertTrue(text(help, R.id.helptv_4).startsWith(home.getString(R.string.app_name) + " is a prank application."));
		help.findViewById(R.id.helpclear_img).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void shareOffersTheStorePageThroughAChooser() {
		HomeMainActivity home = home();
		home.findViewById(R.id.homebutton3).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Select", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("Hey Check it out " + home.getString(R.string.app_name)
				+ ": https://play.google.com/store/apps/details?id=zenvavel.xrayskeleton.xrayscanner.xray.prank",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitDialogCancelsRatesAndExits() {
		HomeMainActivity home = home();
		acceptPrivacy();
		// Back opens the exit dialog instead of finishing.
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.exit_btn_cancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.exit_btnrate_us).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=zenvavel.xrayskeleton.xrayscanner.xray.prank",
				rate.getDataString());
		exit.findViewById(R.id.exit_btn_exit).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void eachTileOpensTheXrayScreenWithItsType() {
		XraySelection choice = Robolectric.buildActivity(XraySelection.class).setup().get();
		int[] tiles = {R.id.xrayselection_rightknee, R.id.xrayselection_leftknee, R.id.xrayselection_pairlegs,
				R.id.xrayselection_bodyhips, R.id.xrayselection_bodybck, R.id.xrayselection_bodyshoulder,
				R.id.xrayselection_teeth, R.id.xrayselection_head, R.id.xrayselection_body,
				R.id.xrayselection_body2, R.id.xrayselectionbodygirl};
		for (int i = 0; i < tiles.length; i++) {
			choice.findViewById(tiles[i]).performClick();
			Intent next = shadowOf(choice).getNextStartedActivity();
			assertEquals(ActivityXraySimulation.class.getName(), next.getComponent().getClassName());
			// Tiles map in order to types 1 to 11; the default 0 makes a missing extra fail.
			assertEquals(i + 1, next.getIntExtra("type", 0));
		}
	}

	@Test
	public void xrayScreenDrawsTheChosenImageAndSweepsItUpOnce() {
		ActivityXraySimulation xray = xray(8);
		XraySimulate view = xray.findViewById(R.id.partscanview1);
		assertEquals(480, view._Xraybitmap.getWidth());
		// 480 x 800 px on the default 320 x 470 px screen: centred, and pinned at the top.
		assertEquals(-80, xray.bmX);
		assertEquals(0, xray.bmY);

		Animation sweep = shadowOf(view).getAnimations().get(0);
		assertEquals(20000, sweep.getDuration());
		// One 20 s pass with no repeat.
		assertEquals(0, sweep.getRepeatCount());
		// Gives the animation the 320 x 470 view and parent sizes so its relative values resolve.
		sweep.initialize(320, 470, 320, 470);
		sweep.setStartTime(0);
		Transformation at = new Transformation();
		float[] values = new float[9];
		sweep.getTransformation(0, at);
		at.getMatrix().getValues(values);
		// The Y translation starts at 235, half the height, and ends at -470, one full height
		// above, so the sweep moves up 705 px.
		assertEquals(235f, values[5], 0.5f);
		sweep.getTransformation(20000, at);
		at.getMatrix().getValues(values);
		assertEquals(-470f, values[5], 0.5f);
	}

	@Test
	public void imageIsCentredWhenWiderAndSitsOnTheBottomWhenShorter() {
		// With the default density of 1, 1000 dp is 1000 px, so the 800 px image sits at the
		// bottom: 1000 - 800 = 200.
		RuntimeEnvironment.setQualifiers("w320dp-h1000dp");
		ActivityXraySimulation xray = xray(1);
		assertEquals(-80, xray.bmX);
		assertEquals(1000 - 800, xray.bmY);

		RuntimeEnvironment.setQualifiers("w600dp-h470dp");
		xray = xray(11);
		assertEquals(0, xray.bmX);
		assertEquals(0, xray.bmY);
	}

	@Test
	public void fullAdShowsTheMarkupAtScreenSizeAndClosesOnTheButtonOrBack() {
		// xhdpi makes pixels differ from dp, so the size checks below prove the view is sized in
		// pixels.
		RuntimeEnvironment.setQualifiers("xhdpi");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullAdActivity.class)
				.putExtra("url", Splash.fullAdUrl).putExtra("data", AdServer.PAGE);
		FullAdActivity ad = Robolectric.buildActivity(FullAdActivity.class, intent).setup().get();
		// The ad view is the first child of root_view.
		MRAIDView view = (MRAIDView) ((RelativeLayout) ad.findViewById(R.id.root_view)).getChildAt(0);
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
		assertEquals("file:///android_asset/", loaded.baseUrl);
		assertEquals(AdServer.PAGE, loaded.data);
		assertEquals(ad.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
		assertEquals(ad.getResources().getDisplayMetrics().heightPixels, view.getLayoutParams().height);

		// The close button reacts to a touch down; no click is needed.
		ad.findViewById(R.id.clbutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(ad.isFinishing());
		// A second instance tests Back on its own, since the first is already finishing.
		FullAdActivity other = Robolectric.buildActivity(FullAdActivity.class, intent).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void adRequestsOpenTheMatchingIntents() {
		// Setup succeeds without the url and data extras.
		FullAdActivity ad = Robolectric.buildActivity(FullAdActivity.class).setup().get();
		ad.mraidNativeFeatureOpenBrowser("http://127.0.0.1/page");
		Intent page = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1/page", page.getDataString());
		ad.mraidNativeFeatureSendSms("sms:123");
		assertEquals(Intent.ACTION_SENDTO, shadowOf(ad).getNextStartedActivity().getAction());
		ad.mraidNativeFeatureCallTel("tel:123");
		assertEquals(Intent.ACTION_DIAL, shadowOf(ad).getNextStartedActivity().getAction());
		ad.mraidNativeFeaturePlayVideo("http://127.0.0.1/clip.mp4");
		Intent video = shadowOf(ad).getNextStartedActivity();
		assertEquals("video/mp4", video.getType());
		assertEquals("http://127.0.0.1/clip.mp4", video.getDataString());

		// With this on, starting an intent that no installed activity can handle throws, so these
		// calls check that the ad screen absorbs the failure and keeps running.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ad.mraidNativeFeatureOpenBrowser("http://127.0.0.1/page");
		ad.mraidNativeFeatureSendSms("sms:123");
		ad.mraidNativeFeatureCallTel("tel:123");
		ad.mraidNativeFeaturePlayVideo("http://127.0.0.1/clip.mp4");
		assertFalse(ad.isFinishing());
	}

	@Test
	public void fullAdOpensOnceAtTheBeginningAndOnEveryThirdCount() throws Exception {
		HomeMainActivity home = home();
		// Cleared after the launch so the counting below starts from 0 whatever the launch did.
		Splash.adCounter = 0;
		Splash splash = new Splash();
		splash.ShowFullAdAtBegining(home);
		// The second call returns at once on the flag.
		splash.ShowFullAdAtBegining(home);
		assertEquals(1, fullAds(home, 1).size());

		splash.FullAdvcounter(home);
		splash.FullAdvcounter(home);
		// Counts 1 and 2 open nothing; the third gives 3 % 3 == 0.
		assertTrue(fullAds(home, 0).isEmpty());
		splash.FullAdvcounter(home);
		assertEquals(1, fullAds(home, 1).size());
	}

	@Test
	public void noFullAdWhenTheFetchFails() throws Exception {
		HomeMainActivity home = home();
		// With the server gone the fetch returns null, so no intent is started.
		adServer.stop();
		new Splash().ShowFullAdAtBegining(home);
		assertTrue(fullAds(home, 0).isEmpty());
	}

	@Test
	public void adEngineIsShownOnHomeAndChoiceHiddenOnXrayAndStoppedWithHome() {
		ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
		acceptPrivacy();
		AdControlManager ads = AdControlManager.getAdControllerInstance(home.get());
		assertTrue(ads.started && ads.resumed && ads.shown && !ads.background);
		home.pause();
		assertTrue(!ads.shown && ads.background);

		ActivityController<XraySelection> choice = Robolectric.buildActivity(XraySelection.class).setup();
		// Opening the choice screen writes the visibility string and shows ads again.
		assertEquals("1", AdControlManager.visibility);
		assertTrue(ads.shown && !ads.background);
		choice.pause();
		assertTrue(!ads.shown && ads.background);

		ActivityController<ActivityXraySimulation> xray = Robolectric.buildActivity(ActivityXraySimulation.class,
				new Intent().putExtra("type", 3)).setup();
		// The x-ray screen hides ads without marking them background; only its pause sets
		// background.
		assertTrue(!ads.shown && !ads.background);
		xray.pause();
		assertTrue(ads.background);

		home.stop().destroy();
		// Destroying home stops the engine, which clears started and resumed.
		assertFalse(ads.started);
	}
}
