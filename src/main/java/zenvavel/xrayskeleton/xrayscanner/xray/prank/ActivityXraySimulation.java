/*
 * Shows the scan screen for one body part: onCreate reads the "type" extra and decodes the
 * drawable paired with that number. It then turns the bitmap's size into the offsets bmX and bmY
 * against the display size. Next it finds the XraySimulate view in the partscan layout and
 * attaches the vertical sweep built by XrayAnimation. onResume and onPause keep ads hidden here
 * and tell AdControlManager whether the screen is in the background.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ActivityXraySimulation extends Activity {

	private static final String XRAYTAG = "T";

	private AnimationDrawable _drawable_animation;
	
	private LinearLayout.LayoutParams layoutAdvparam;


	private Animation xrayanimation;
	
	int bitmap_height;
	int xraybmp_width;
	
    int dWidth;
    int dHeight;

		
	
	
	private Bitmap xraybitmap;
	int dv_width;
	int device_height;
	int bmX=-100;
	int bmY=-100;
	
	/**
	 * Static, so it holds the type of the most recent launch and is overwritten by each onCreate.
	 */
	public static int xraytype=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // The launching intent must carry extras; getInt gives 0 when the "type" key is absent.
	    xraytype=getIntent().getExtras().getInt("type");
  
		setContentView(R.layout.partscan);
	
		
		dv_width=getWindowManager().getDefaultDisplay().getWidth();

		device_height=getWindowManager().getDefaultDisplay().getHeight();
		
		// Only types 1 through 11 load a bitmap. Any other value leaves xraybitmap null before its
		// size is read below.
		if(xraytype==1){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayrknees);
			}
			else if(xraytype==2){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayleftkne);
			}
			else if(xraytype==3){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xraylegs);
			}
			else if(xraytype==4){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayhips);
			}
			else if(xraytype==5){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayback);
			}
			else if(xraytype==6){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xraychest);
			}
			else if(xraytype==7){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayteeth);
			}
			else if(xraytype==8){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xrayhead);
			}
			else if(xraytype==9){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xraymanbody);
			}
			else if(xraytype==10){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xraybody);
			}
			else if(xraytype==11){
			xraybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xraybeachgirl);
			}
	    
			
			bmX=xraybitmap.getWidth();
			bmY=xraybitmap.getHeight();
		

          // A wider bitmap gets a negative X that splits the overflow evenly: 1200 px on a 1080 px
          // display gives -((1200-1080)/2) = -60. A narrower one starts at 0. Vertically, a 900 px
          // bitmap on a 1920 px display gives 1920-900 = 1020, which puts its bottom edge on the
          // display's bottom; a taller bitmap gets 0.
          if(bmX>dv_width){
  			bmX=-((bmX-dv_width)/2);
  			if(bmY>device_height){
  			bmY=0;}
  			else
  			bmY=device_height-bmY;
  			
              }
          	else{
  			bmX=0;
  			if(bmY>device_height){
  			bmY=0;}
  			else
  			bmY=device_height-bmY;
  			}

          // The cast requires partscanview1 in the partscan layout to be an XraySimulate.
          xrayView=(XraySimulate) findViewById(R.id.partscanview1);
          
          xrayView.setAnimation(XrayAnimation());
	
	}
	
	   XraySimulate xrayView; 
	/**
	 * Keeps X fixed and moves Y from half the parent's height below the start position to one full
	 * parent height above it, over 20000 ms (20 s); no repeat count is set, so it plays once.
	 */
	public Animation XrayAnimation() {
		Animation sweepanim;

		  	sweepanim = new TranslateAnimation(
		  			   Animation.RELATIVE_TO_PARENT, 
		  			   0.0f,
		  			   Animation.RELATIVE_TO_PARENT, 
		  			   0.0f,
		  			   Animation.RELATIVE_TO_PARENT, 
		  			   0.50f, 
		  			   Animation.RELATIVE_TO_PARENT, 
		  			   -1.0f);

		        sweepanim.setDuration(20000);


		           sweepanim.setAnimationListener(new Animation.AnimationListener(){
		         	  
		               @Override
		               public void onAnimationEnd(Animation animation) {

		            // Clearing fill-after at the end keeps the view from being held at the final
		            // offset.
		            animation.setFillAfter(false);
		            
		               }
		              @Override
		               public void onAnimationRepeat(Animation animation) {
			   
		               }
		              @Override
		               public void onAnimationStart(Animation animation) {
		               }});
		        
		return sweepanim;
		}
	

	@Override
	protected void onResume() {
		// Ads stay off on this screen in both states; only the background flag changes, false here
		// and true in onPause.
		AdControlManager.getAdControllerInstance(this).showAds(false);
		AdControlManager.getAdControllerInstance(this).isBackground(false);
		super.onResume();
	}

	@Override
	protected void onPause() {
		AdControlManager.getAdControllerInstance(this).showAds(false);
		AdControlManager.getAdControllerInstance(this).isBackground(true);
		super.onPause();

	}

}
