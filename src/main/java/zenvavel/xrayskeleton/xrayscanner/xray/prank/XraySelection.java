/*
 * Shows a screen of eleven body-part tiles and opens ActivityXraySimulation for the one tapped.
 * Each tap maps its tile's view id to a number from 1 to 11. That number is put under the "type"
 * extra of one Intent, which is built once in onCreate and then started. onResume and onPause
 * switch the shared AdControlManager instance between its foreground and background states.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class XraySelection extends Activity implements View.OnClickListener{

	/**
	 * Reused on every click, so putExtra on the same "type" key replaces the earlier value and
	 * each launch carries only the latest choice.
	 */
	private Intent xinten;
	Splash splash=new Splash();    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xrayselection);
		

	// Writes a static field on AdControlManager, so the value is shared with every other screen in
	// the process.
	AdControlManager.visibility="1";
		LinearLayout llrknee=(LinearLayout)findViewById(R.id.xrayselection_rightknee);
		LinearLayout lllknee=(LinearLayout)findViewById(R.id.xrayselection_leftknee);
		LinearLayout lllegss=(LinearLayout)findViewById(R.id.xrayselection_pairlegs);
		LinearLayout llhipps=(LinearLayout)findViewById(R.id.xrayselection_bodyhips);
		LinearLayout llbackbone=(LinearLayout)findViewById(R.id.xrayselection_bodybck);
		LinearLayout llchest=(LinearLayout)findViewById(R.id.xrayselection_bodyshoulder);
		LinearLayout llteethmouth=(LinearLayout)findViewById(R.id.xrayselection_teeth);
		LinearLayout llbodhead=(LinearLayout)findViewById(R.id.xrayselection_head);
		LinearLayout llmalebody=(LinearLayout)findViewById(R.id.xrayselection_body);
		LinearLayout llfbody=(LinearLayout)findViewById(R.id.xrayselection_body2);
		LinearLayout llgirlonbeach=(LinearLayout)findViewById(R.id.xrayselectionbodygirl);

		
		
	

		// Every tile uses this activity as its listener, so onClick tells them apart only by view
		// id.
		llrknee.setOnClickListener(this);
		lllknee.setOnClickListener(this);
		lllegss.setOnClickListener(this);
		llhipps.setOnClickListener(this);			
		llbackbone.setOnClickListener(this);
		llchest.setOnClickListener(this);
		llteethmouth.setOnClickListener(this);
		llbodhead.setOnClickListener(this);
		llmalebody.setOnClickListener(this);
		llfbody.setOnClickListener(this);
		llgirlonbeach.setOnClickListener(this);


		xinten = new Intent(XraySelection.this,
				ActivityXraySimulation.class);
		
		

		
	}

	@Override
	protected void onResume() {

		// The ad calls run before super.onResume, so the ad engine is resumed and visible before
		// the activity finishes resuming.
		splash.FullAdvcounter(this);
				AdControlManager.getAdControllerInstance(XraySelection.this).resumeEngine();
				AdControlManager.getAdControllerInstance(XraySelection.this).showAds(true);
			 	AdControlManager.getAdControllerInstance(XraySelection.this).isBackground(false);
		super.onResume();
	}

	@Override
	protected void onPause() {
	super.onPause();
			
				// Hides ads and marks the controller as backgrounded; onResume reverses both
				// steps.
				AdControlManager.getAdControllerInstance(XraySelection.this).showAds(false);
				AdControlManager.getAdControllerInstance(XraySelection.this).isBackground(true);
	

	}



	@Override
	public void onClick(View v) {
		// Maps the tapped tile to the number the simulation screen reads; for example, tapping the
		// left-knee tile stores type 2, and the girl-on-beach tile stores 11.
		switch (v.getId()) {

		case R.id.xrayselection_rightknee:

			xinten.putExtra("type", 1);
			break;
		case R.id.xrayselection_leftknee:
			xinten.putExtra("type", 2);
			break;
		case R.id.xrayselection_pairlegs:
			xinten.putExtra("type", 3);
			break;
		case R.id.xrayselection_bodyhips:
			xinten.putExtra("type", 4);		
			
			break;
		case R.id.xrayselection_bodybck:
			xinten.putExtra("type", 5);		
			
			break;
		case R.id.xrayselection_bodyshoulder:
			xinten.putExtra("type", 6);		
			
			break;
		case R.id.xrayselection_teeth:
			xinten.putExtra("type", 7);		
			
			break;
		case R.id.xrayselection_head:
			xinten.putExtra("type", 8);		
			
			break;		
		case R.id.xrayselection_body:
			xinten.putExtra("type", 9);		
			
			break;	
		case R.id.xrayselection_body2:
			xinten.putExtra("type", 10);		
			
			break;			
			
		case R.id.xrayselectionbodygirl:
			xinten.putExtra("type", 11);		
			
			break;				
		}
		// Starts the simulation for any click, reusing the same Intent object each time.
		startActivity(xinten);
	}
	
}
