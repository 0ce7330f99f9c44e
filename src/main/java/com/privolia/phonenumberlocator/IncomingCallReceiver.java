/*
 * Reacts to phone-state broadcasts: when a call is ringing and the stored switches allow it, it
 * looks up the caller's contact name and shows an operator and region toast. onReceive filters the
 * number and sets ctx and callerName, then getDetails cuts an operator prefix from the number. It
 * queries DatabaseHandler with that prefix and, for each matching row, builds a toast with the
 * operator logo from icons. fireLongToast keeps each toast visible by re-showing it from a
 * background thread.
 */
package com.privolia.phonenumberlocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class IncomingCallReceiver extends BroadcastReceiver {

	String state;
	List<Contact> contacts;
	public Context ctx;
	DatabaseHandler db;
	Toast imageToast;
	int mobilestrts;
	String mobile,callerName;
	 SharedPreferences app_Preferences;
	 public boolean isOn,incomingcall,outgoingcall;
	
	

	/**
	 * 24 logos indexed by Contact.getIconVal, so valid values run 0 to 23; index 0 is the invalid
	 * image.
	 */
	Integer[] icons = { R.drawable.invalid, R.drawable.aircel, R.drawable.airtel,
			R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom,
			R.drawable.mtnldolphin, R.drawable.etisalatindia, R.drawable.idea,
			R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma,
			R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm,
			R.drawable.spicecommunications, R.drawable.stel,
			R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma,
			R.drawable.virginmobilegsm, R.drawable.vodafone,
			R.drawable.videoconmobile

	};

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		app_Preferences = context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);
		
		ctx = context;
		// Broadcasts without extras carry no call state and are ignored.
		if (null == bundle)
			return;
		try {
			// Defaults are true, so a missing preference counts as switched on.
			isOn = app_Preferences.getBoolean("isOn", true);
			incomingcall = app_Preferences.getBoolean("inChecked", true);
		outgoingcall = app_Preferences.getBoolean("outChecked", true);
			
		} catch (Exception e) {
			
		}
		

		String state = bundle.getString(TelephonyManager.EXTRA_STATE);
		// Only the ringing state, with both the master switch and the incoming switch on, leads to
		// a lookup.
		if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING) && incomingcall && isOn) {
             String phonenumber = bundle.getString(
                    TelephonyManager.EXTRA_INCOMING_NUMBER);
           // A hidden caller, or a broadcast without call-log permission, gives no number.
           if (phonenumber == null)
               return;
           phonenumber = phonenumber.trim();
           // Numbers containing star, hash or a space are skipped without any lookup.
           if (phonenumber.contains("*")==false&& phonenumber.contains("#") == false&& phonenumber.contains(" ") == false ){
          
              try {
            	  // PhoneLookup matches the encoded number against contacts; only the first row's
            	  // display name is used.
            	  Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phonenumber));
                  Cursor cursor = ctx.getContentResolver().query(uri,new String[]{android.provider.ContactsContract.Data.DISPLAY_NAME },null, null, null);
                  if (cursor.moveToFirst()) {
                      callerName=cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)); 
                  }
                
                  cursor.close();
               } catch (Exception e) {
              // On a lookup failure the toast falls back to showing the raw number.
              callerName=null;
            }
 
              
              getDetails(phonenumber);
              
        }
       }
		
		
		
		

	}
	public void getDetails(String mobileno) {

		
		
		// take the operator prefix that follows the country code
		if (mobileno.length() > 0 && mobileno.length()>4) {
			// A short number such as "+9112" throws in substring; the error is ignored and mobile
			// keeps its earlier value.
			try {

				// Tests run in order and use contains, so "+91" wins over "+1"; for example
				// "+919876543210" gives "9876" and "+14155550123" gives "415".
				if (mobileno.contains("+91")) {
					mobile = mobileno.substring(3, 7);
				} else if (mobileno.contains("+1")) {
					mobile = mobileno.substring(2, 5);
				} else if (mobileno.contains("+001")) {
					mobile = mobileno.substring(4, 7);
				} else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
					mobile = mobileno.substring(2, 6);
				} else if (mobileno.substring(0, 1).contains("1")) {
					mobile = mobileno.substring(1, 4);
				} else if (mobileno.substring(0, 3).contains("001")) {
					mobile = mobileno.substring(3, 6);
				} else if (mobileno.substring(0, 1).contains("0")) {
					mobile = mobileno.substring(1, 5);
				} else if (mobileno.substring(0, 1).contains("+")) {
					mobile = mobileno.substring(1, 5);
				} else {
					mobile = mobileno.substring(0, 4);
				}
			} catch (Exception e) {
				
			}

		}

		try {
			// Any query failure is treated like no match.
			db = new DatabaseHandler(ctx);
			contacts = db.getContactVal(mobile);
		} catch (Exception e) {
			contacts = null;

		}

		if(contacts != null && contacts.size()>0){
		
		// Each matching row builds its own toast and starts its own repeat thread.
		for (Contact cn : contacts) {
	       String log = "OperatorName: " + cn.getOperatorname()
			              + " ,State Name: " + cn.getStatename()
					        + " ,Icon Val: " + cn.getIconVal();
		   Log.d("Name: ", log);

		    imageToast = new Toast(ctx);
			imageToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			LinearLayout layout = new LinearLayout(ctx);
			layout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(2, 2, 2, 2);
			TextView txt = new TextView(ctx);
			// A contact name, when found, replaces the number on the first line.
			if(callerName==null){
			txt.setText(" " + mobileno + "\n " + cn.getOperatorname()
					+ "\n " + cn.getStatename());
			}else
			{
				txt.setText(" " + callerName + "\n " + cn.getOperatorname()
						+ "\n " + cn.getStatename());
			}
			
			txt.setTextSize(16);
			txt.setTextColor(Color.BLACK);
			ImageView img = new ImageView(ctx);
			// An icon value outside 0 to 23 would throw here.
			img.setImageResource(icons[cn.getIconVal()]);
			layout.addView(img);
			layout.addView(txt);
			imageToast.setView(layout);

			imageToast.setDuration(Toast.LENGTH_LONG);
			fireLongToast();

		}
	}else{
		
		
		// Shown when nothing matched or the query failed.
		Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
	}

	}
	// keeps the toast on screen by showing it repeatedly
	private void fireLongToast() {
		// Each thread keeps the toast built for its own row.
		final Toast imageToast = this.imageToast;
		// Seven shows with a 1850 ms sleep after each keep the toast up for about 13 seconds.
		Thread t = new Thread() {
			public void run() {
				int count = 0;
				while (count < 7) {
					try {
						imageToast.show();
						sleep(1850);
						count++;
					} catch (Exception e) {
						// Any error stops the repeats and cancels the toast.
						Log.e("LongToast", "", e);
						imageToast.cancel();
						break;
					}
				}
			}
		};
		t.start();
	}

}
