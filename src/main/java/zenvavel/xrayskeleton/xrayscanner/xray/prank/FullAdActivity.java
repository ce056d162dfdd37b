/*
 * Shows a full-screen portrait ad whose markup arrives in the "data" extra, loaded into an
 * MRAIDView sized to the whole display. The activity acts as both MRAID listeners, so ad requests
 * arrive at the callbacks below. Opening a browser, sending an SMS, dialing and playing video
 * become platform intents through startIfHandled; resize is refused, and calendar and picture
 * storing do nothing. The close button and Back both finish the activity.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.mraidplugin.MRAIDNativeFeatureListener;
import app.mraidplugin.MRAIDView;
import app.mraidplugin.MRAIDViewListener;

public class FullAdActivity extends Activity implements MRAIDViewListener,MRAIDNativeFeatureListener{

	private String geturl = null;
	private String getdata = null;

	private WebView internal_web_View;
	private MRAIDView mraidView;
	public String defaultUrl = "http://www.studio.example";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   	      
		setContentView(R.layout.fulladlayout);

		Bundle extrasIntent=getIntent().getExtras();
		
		// Without extras only the bare layout shows: no ad is loaded and the close button gets no
		// listener, which leaves Back as the way out.
		if(extrasIntent !=null) {
			
		geturl = extrasIntent.getString("url");
		getdata = extrasIntent.getString("data");
		
		final RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root_view);
		rootView.setVisibility(View.VISIBLE);
		
		// Relative paths in the ad markup resolve against the app's assets folder.
		String baseUrl = "file:///android_asset/";
        
        //get the device screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int ad_widthInPx = metrics.widthPixels;
        int ad_heightInPx = metrics.heightPixels;
        
        // Full display size in pixels, for example 1080 x 1920, centred horizontally in the root
        // layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ad_widthInPx, ad_heightInPx);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
           
		// Features the ad is told it may use; each matches one of the mraidNativeFeature callbacks
		// below.
		final String[] supportedNativeFeatures = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};
		
		
		if (mraidView != null) {
            mraidView.destroy();
        }
		
		
		// The activity is passed as both the view listener and the native-feature listener.
		mraidView = new MRAIDView(this, supportedNativeFeatures, this, this, false);
        mraidView.setLayoutParams(params);
        rootView.removeAllViewsInLayout();
        rootView.addView(mraidView);
        rootView.setVisibility(View.VISIBLE);	
		
		mraidView.loadDataWithbase(baseUrl, getdata);
		
		
        Button finishbtn = (Button) findViewById(R.id.clbutton);
        finishbtn.setOnTouchListener(btnListener);			
			
		}
		
	}
	
	/**
	 * Finishes on the first touch event it sees, then still passes the event to the view's own
	 * handler.
	 */
	public View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			finish();
		
			return v.onTouchEvent(event);
		} 
	};
	
	
	/**
	 * Turns every link the WebView would follow into an external ACTION_VIEW intent; returning
	 * true keeps the WebView itself from loading it.
	 */
	private class miniwvClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startIfHandled(intent);
			return true;
		}
	}

	// With no app to handle the intent, nothing opens and the ad stays on screen.
	private void startIfHandled(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	
	
	  @Override
	    public void mraidViewClose(MRAIDView mraidView) {
          // Only logs; the activity stays open when the ad asks to close.
          Log.i("Mraid", "closeeeeeeee");
	    }

	    

	    @Override
	    public void mraidViewExpand(MRAIDView mraidView) {
	    }

	    @Override
	    public void mraidViewLoaded(MRAIDView mraidView) {
	    }

	   

	    @Override
	    public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) {
	        // Returning false declines every resize request.
	        return false;
	    }
	    
	    @Override
	    public void mraidNativeFeatureOpenBrowser(String url) {
	        // This and the other native-feature handlers pass the ad's URL straight to an intent.
	        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        startIfHandled(browserIntent);
	    }

	    @Override
	    public void mraidNativeFeatureStorePicture(String url) {
	    }

	    @Override
	    public void mraidNativeFeatureSendSms(String url) {
	        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
	        startIfHandled(sendIntent);
	    }

	    @Override
	    public void mraidNativeFeatureCallTel(String url) {
	        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
	        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	        startIfHandled(dialIntent);
	    }

	    @Override
	    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {
	    }

	    @Override
	    public void mraidNativeFeaturePlayVideo(String url) {
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	       // setDataAndType sets the same URI again together with the video/mp4 type, so only apps
	       // that accept that type are offered.
	       intent.setDataAndType(Uri.parse(url), "video/mp4");
	        startIfHandled(intent);
	    }

}
