/*
 * Runs the home screen: buttons open XraySelection, show a help dialog or share a store link as
 * plain text, and a frame reopens the privacy dialog. On a launch without recorded acceptance the
 * privacy dialog comes first. Its accept button starts the ad engine and stores acceptance, and
 * its dismissal resumes the engine and shows the opening full-screen ad, which a returning user
 * gets straight from onCreate. The lifecycle methods switch AdControlManager's ads on when the
 * screen is visible, off when it is paused, and stop them on destroy.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class HomeMainActivity extends Activity {
	boolean mSignInClicked = false;
	private boolean mAutoStartSignInFlow = true;
	/**
	 * Created while the activity is built on the main thread, so its delayed tasks run there; it
	 * scrolls the privacy dialog.
	 */
	private Handler handler=new Handler();

	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;
	private static final int RC_RESOLVE = 5000;
	private boolean mResolvingConnectionFailure = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_act_main);

		Button h_btn1 = (Button) findViewById(R.id.homebtn1);
		h_btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(HomeMainActivity.this,XraySelection.class);
				
				
				startActivity(intent);

			}
		});

		Button btn_helpsrc = (Button) findViewById(R.id.homebutton2);
		btn_helpsrc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showHomehelp_Dialog();
			}
		});

		
		Button btn_share = (Button) findViewById(R.id.homebutton3);
		btn_share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The text is "Hey Check it out " plus the app name and the store link;
				// createChooser shows the picker titled "Select" every time.
				String urltoshare = "Hey Check it out "+getString(R.string.app_name)+": https://play.google.com/store/apps/details?id=zenvavel.xrayskeleton.xrayscanner.xray.prank";
				
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, urltoshare);

				startActivity(Intent.createChooser(share, "Select"));
			}
		});

		FrameLayout privacyframe = (FrameLayout) findViewById(R.id.privacyframe);
		privacyframe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPrivacyDialog();

			}
		});
	
	
	
	
		// On the first-run path ads are not started here; they start from the privacy dialog's
		// accept button and dismiss listener instead.
		if (!isPrivacyChecked()) {
			showPrivacyDialog();
		} else {

	    new Splash().ShowFullAdAtBegining(HomeMainActivity.this);
	    AdControlManager.getAdControllerInstance(HomeMainActivity.this).startAds_Engine();
					
		}	
			
		
		
		
		} 
	
	
	@Override
	protected void onResume() {
		// Runs after onCreate as well, so on first launch these calls happen while the privacy
		// dialog is still open; FullAdvcounter is called on every return to the screen.
		AdControlManager.getAdControllerInstance(this).showAds(true);
		AdControlManager.getAdControllerInstance(this).isBackground(false);
		AdControlManager.getAdControllerInstance(this).resumeEngine();
		new Splash().FullAdvcounter(this);
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the engine when the screen that starts it is destroyed.
		AdControlManager.getAdControllerInstance(this).stopAdsNow();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdControlManager.getAdControllerInstance(this).showAds(false);
		AdControlManager.getAdControllerInstance(this).isBackground(true);
		
	}

	
	/**
	 * Back opens an exit dialog instead of leaving. exit_btn_exit finishes the activity;
	 * exit_btn_cancel only closes the dialog and keeps it.
	 */
	@Override
	public void onBackPressed() {
		
		
		final Dialog backdialog = new Dialog(HomeMainActivity.this, R.style.custom_dlg);
		backdialog.setContentView(R.layout.dialogexit);
		TextView backdlg_body = (TextView) backdialog.findViewById(R.id.exittv_body);
		backdlg_body.setText("Are you sure you want to exit this application ?");

		Button ex_exit = (Button) backdialog.findViewById(R.id.exit_btn_exit);
		ex_exit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
				backdialog.dismiss();

			}
		});

		Button ex_dialog_rate = (Button) backdialog.findViewById(R.id.exit_btnrate_us);
		ex_dialog_rate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Rating leaves the exit dialog open, so it is still there when the user returns.
				Intent inten=new Intent(Intent.ACTION_VIEW);
				inten.setData(Uri.parse("https://play.google.com/store/apps/details?id=zenvavel.xrayskeleton.xrayscanner.xray.prank"));
				startActivity(inten);
			}
		});

		Button ex_dialog_cancle = (Button) backdialog.findViewById(R.id.exit_btn_cancel);
		ex_dialog_cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			backdialog.dismiss();

			}
		});
		
		backdialog.show();
		
		
	}

	public void showHomehelp_Dialog() {
		final Dialog home_help_dialog = new Dialog(HomeMainActivity.this,
				R.style.custom_dlg);
		home_help_dialog.setContentView(R.layout.dialoghelp);

		TextView tv_home_title = (TextView) home_help_dialog
				.findViewById(R.id.help_tv_1);
		TextView tv_help_body = (TextView) home_help_dialog
				.findViewById(R.id.helptv_2);
		TextView view = (TextView) home_help_dialog.findViewById(R.id.helptv_3);
		TextView tv_help_body4 = (TextView) home_help_dialog
				.findViewById(R.id.helptv_4);

		// helptv_2 is hidden and helptv_3 keeps its layout text; only the title and helptv_4 are
		// set here.
		tv_help_body.setVisibility(View.GONE);

		tv_home_title.setText("Help");
		tv_help_body4.setText(getResources().getString(R.string.app_name)+" is a prank application. You can easily prank with your friends that you can show xray of body parts while wearing cloths. It is simple just click on scan button and select body part and now scan his or her body part. You can see xray of different body parts on your device. Try with your friends  and Have a fun !!!");
		
		ImageView iv_helpexit = (ImageView) home_help_dialog.findViewById(R.id.helpclear_img);
		iv_helpexit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				home_help_dialog.dismiss();

			}
		});

		home_help_dialog.show();

	}

	
	private void showPrivacyDialog() {
		final Dialog dialog = new Dialog(HomeMainActivity.this);
		// A transparent window background leaves only the privacy_dialog layout's own background
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.privacy_dialog);
		// Neither an outside touch nor Back cancels the dialog; Back is handled by the key
		// listener below.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		WebView webView = (WebView) dialog.findViewById(R.id.privacyweb);
		webView.loadUrl("file:///android_asset/privacypolicy.html");

		final ScrollView sv=(ScrollView)dialog.findViewById(R.id.privacy_scroll);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Scrolls one second after opening to 20 px past the ScrollView's top coordinate
				// within its parent, so a top of 0 gives a scroll position of 20.
				sv.smoothScrollTo(0, sv.getTop()+20);
			}
		},1000);

		final Button accept = (Button) dialog.findViewById(R.id.privacyaccept);
		// When the privacy frame reopens the dialog after acceptance, the label reads "Back", but
		// the click does the same work: it starts the engine and saves acceptance again.
		if (isPrivacyChecked())
			accept.setText("Back");
		
		accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				AdControlManager.getAdControllerInstance(HomeMainActivity.this).startAds_Engine();
				
				setPrivacyChecked();
				
				dialog.dismiss();
				

			}
		});

	
		
	dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

		@Override
		public void onDismiss(DialogInterface dialog) {
			
			// Runs once the accept button dismisses the dialog, so each acceptance, first or
			// repeat, resumes the engine and shows the opening ad.
			AdControlManager.getAdControllerInstance(HomeMainActivity.this).resumeEngine();
			
			new Splash().ShowFullAdAtBegining(HomeMainActivity.this);
		
			
		}});
	
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes both the press and the release of Back and opens the exit dialog once,
				// on release; other keys are not handled.
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						onBackPressed();
					}
					handled = true;
				}
				return handled;
			}

		});

		// Copies the window's current attributes and changes only the size: full width and 35% of
		// the display height, for example 0.35 x 1920 = 672 px; they are applied after the first
		// show().
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.35f);
		
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	private boolean isPrivacyChecked() {
		boolean accepted = false;
		String ACCEPTED = "accepted";

		// A missing key is written as false, so it always exists after the
		// first check, and it reads false until setPrivacyChecked runs.
		SharedPreferences sp = getSharedPreferences("privacypolicy", MODE_PRIVATE);
		if (sp.contains(ACCEPTED)) {
			accepted = sp.getBoolean(ACCEPTED, false);
		} else {
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean(ACCEPTED, false);
			edit.commit();
		}

		return accepted;
	}

	/**
	 * Writes the same "privacypolicy" file and "accepted" key that isPrivacyChecked reads; commit
	 * saves synchronously, so the next check sees true.
	 */
	private void setPrivacyChecked() {
		String ACCEPTED = "accepted";

		SharedPreferences sp = getSharedPreferences("privacypolicy", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(ACCEPTED, true);
		edit.commit();

	}

}
