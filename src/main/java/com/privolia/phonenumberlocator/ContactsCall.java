/*
 * Shows one row chosen in ContactsFragment: it reads ContactsFragment.CantactList at the static
 * ContactsFragment.listpos and fills the name, number, operator and state views. Its SMS and call
 * buttons act on the number shown. When the static ContactsFragment.subpress equals 4, it loads an
 * interstitial, resets the counter and shows the ad once onReceiveAd delivers it. onResume opens
 * Splash if the database file is missing.
 */
package com.privolia.phonenumberlocator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;

public class ContactsCall extends Activity  implements AdListener{
	/**
	 * Keys for reading the chosen row; showDetails reads NAME, NO, ICON, OPERATOR and STATE.
	 */
	static final String NAME = "name";
	static final String NO = "no";
	static final String DATE = "date";
	static final String DURATION = "duration";
	private static final String PATH = "path";
	static final String ICON = "icon";
	static final String CALLTYPE = "calltype";
	static final String PHNo = "phno";
	static final String OPERATOR = "operator";
	static final String STATE = "state";
	ImageView callType;
	ImageView icon;
	TextView name;
	TextView no;
	TextView operator;
	TextView state;
	TextView date;
	TextView duration;
	DatabaseHandler db;
	ProgressDialog Dialog;
	AdRequest adRequest;
	int pos;
	Button call,send;
	double lat,lng;
	private GoogleMap googleMap;
	InterstitialAd interstitial;
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.call);
	 // Create an ad.
	    interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

	    // Create an ad request.
	    adRequest = new AdRequest();

	    // The listener is set before any load, so onReceiveAd can show the ad.
	    interstitial.setAdListener(this);
	    name = (TextView) findViewById(R.id.tv1);
	    no = (TextView) findViewById(R.id.tv2);
	    operator = (TextView) findViewById(R.id.tv3);
	    state=(TextView) findViewById(R.id.tv4);
	    date = (TextView) findViewById(R.id.tv5);
	    duration = (TextView) findViewById(R.id.tv6);
	    send = (Button) findViewById(R.id.msg);
	    call = (Button) findViewById(R.id.call);
	    icon = (ImageView) findViewById(R.id.icon);
	    callType = (ImageView) findViewById(R.id.calltype);
	    // Runs after the views are bound, since it writes into them.
	    showDetails();
		send.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    		// ACTION_VIEW with the mms-sms type and an address extra opens a compose
		    		// screen with an empty body; a failure such as no matching activity becomes a
		    		// toast.
		    		Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
		            sendIntent.putExtra("sms_body", ""); 
		            sendIntent.putExtra("address",no.getText().toString().trim());        
		            sendIntent.setType("vnd.android-dir/mms-sms");
		            startActivity(sendIntent);
		    	}catch(Exception e){
		    		Toast.makeText(ContactsCall.this,"Exception Occured", Toast.LENGTH_SHORT).show();	
		    	}
		    	
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    	// ACTION_CALL places the call directly and needs the CALL_PHONE permission; a
		    	// refusal or other failure is caught and toasted.
		    	Intent callIntent = new Intent(Intent.ACTION_CALL);
	            callIntent.setData(Uri.parse("tel:"+no.getText().toString().trim() ));
	            startActivity(callIntent);
		    	}catch(Exception e){
		    		Toast.makeText(ContactsCall.this,"Sorry, Exception Occured", Toast.LENGTH_SHORT).show();
		    	}
			}
		});
	
	}
	
	/**
	 * Fills the screen from the tapped contacts row and counts the tap towards the interstitial.
	 */
	void showDetails() {
	    try{
			// All reads share one try: a missing ICON or an out-of-range listpos skips everything
			// after it, so callType, date and duration then stay visible with layout defaults.
			int iconId=(int)ContactsFragment.CantactList.get(ContactsFragment.listpos).get(ICON);
			callType.setVisibility(View.GONE);
			icon.setImageDrawable(getResources().getDrawable(iconId));
		name.setText(ContactsFragment.CantactList.get(ContactsFragment.listpos).get(NAME).toString());
		no.setText(ContactsFragment.CantactList.get(ContactsFragment.listpos).get(NO).toString());
		duration.setVisibility(View.GONE);
		date.setVisibility(View.GONE);
		operator.setText(ContactsFragment.CantactList.get(ContactsFragment.listpos).get(OPERATOR).toString());
		state.setText(ContactsFragment.CantactList.get(ContactsFragment.listpos).get(STATE).toString());
			}catch(Exception e){
				
			}
		// Only exactly 4 triggers the load; any other value is left unchanged here.
		if(ContactsFragment.subpress==4){
			interstitial.loadAd(adRequest);
		    ContactsFragment.subpress=0;
		}
	}

	@Override
	public void onResume(){
	    super.onResume();
	  
	    db=new DatabaseHandler(this);
		File database=getApplicationContext().getDatabasePath("mobileNumberfinderdatabase");
		// The check is by file name. This activity is not finished, so it stays beneath Splash on
		// the back stack.
		if(! database.exists()){
			 Intent i1=new Intent(ContactsCall.this,Splash.class);
		    	startActivity(i1);
		}	
	}
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		  String errorReason = "onFailedToReceiveAd (" + errorCode + ")";
		  Log.d("Interstial Ad Fail", errorReason);
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
		  Log.d("OK", "Received ad");
		  // Only the interstitial is shown; any other ad is ignored.
		  if (ad == interstitial) {
		    interstitial.show();
		  }
	}
	}
