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
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * For an outgoing call, looks up the dialled number's prefix and shows the operator and state in a
 * custom toast.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
	public boolean isOn;
	public boolean incomingcall;
	public boolean outgoingcall;
    String callerName;
	public Context ctx;
	/*
	 * Shared preference used to set default setting for switch on/off and
	 * incoming outgoing calls.
	 */
	SharedPreferences app_Preferences;
	int mobilestrts;
	List<Contact> contacts;
	String mobile;

	DatabaseHandler db;

	Integer[] icons = { R.drawable.invalid, R.drawable.aircel, R.drawable.airtel,
			R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom,
			R.drawable.mtnldolphin, R.drawable.etisalatindia,
			R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia,
			R.drawable.pingcdma, R.drawable.reliancemobilecdma,
			R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
			R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo,
			R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma,
			R.drawable.virginmobilegsm, R.drawable.vodafone,
			R.drawable.videoconmobile };


	public void onReceive(Context context, Intent intent) {

		ctx = context;

		// The Shared Preferences
		app_Preferences = context.getSharedPreferences("myPrefs",
				Context.MODE_PRIVATE);

		// Bundle gets the Extras by default
		Bundle bundle = intent.getExtras();

		// If the Bundle is not Null
		if (bundle != null) {
			// Get Incoming and Outgoing Call Values
			try {
				// Every setting defaults to true, so lookups run until the user stores false.
				isOn = app_Preferences.getBoolean("isOn", true);
				incomingcall = app_Preferences.getBoolean("inChecked", true);
				outgoingcall = app_Preferences.getBoolean("outChecked", true);
			} catch (Exception e) {
			}

			// If the Call is Outgoing and Outgoing Call is Checked
			// and Switch is ON
				if (outgoingcall == true && isOn == true) {
					// Out Going Call Number
					String phonenumber = intent
							.getStringExtra(Intent.EXTRA_PHONE_NUMBER).trim();
					
					 // Numbers with *, # or spaces are not looked up.
					 if (phonenumber.contains("*") || phonenumber.contains("#") || phonenumber.contains(" ")) {
						// service codes and malformed numbers are skipped
					} else {
						try {
							/*
							 * Code for set caller name which are
							 * saved in phone.
							 */
							Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phonenumber));
							Cursor cursor = ctx.getContentResolver().query(contactUri,
									new String[] { ContactsContract.Contacts.DISPLAY_NAME },
									null, null, null);
							
							// With no matching contact, callerName keeps whatever value it already
							// had.
							if (cursor.moveToFirst()) {
								callerName = cursor.getString(cursor
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							}
							cursor.close();
							/* End Code */
						} catch (Exception e) {
							callerName = null;
						}
						getDetails(phonenumber);
					}
				}
			

		} // bundle null is closed
	}

	Toast imageToast;

	public void getDetails(String mobileno) {

		// Numbers of 4 characters or fewer skip prefix extraction. mobile then keeps its previous
		// value, and the lookup below still runs with it.
		if (mobileno.length() <= 0 || mobileno.length() <=4){
			// too short to extract a prefix
		} else {
			try {
				// Examples: "+919876543210" gives "9876", "+12125551234" gives "212",
				// "919876543210" gives "9876", and "0012125551234" gives "212". The "001" test
				// must stay ahead of the single "0" test, or "001" numbers would be cut at index
				// 1.
				if (mobileno.contains("+91")) {
					mobile = mobileno.substring(3, 7);
				} else if (mobileno.contains("+1")) {
					mobile = mobileno.substring(2, 5);
				} else if (mobileno.contains("+001")) {
					mobile = mobileno.substring(4, 7);
				} else if (mobileno.length() > 10 && (mobileno.substring(0, 2)).contains("91")) {
					mobile = mobileno.substring(2, 6);
				} else if ((mobileno.substring(0, 1)).contains("1")) {
					mobile = mobileno.substring(1, 4);
				} else if ((mobileno.substring(0, 3)).contains("001")) {
					mobile = mobileno.substring(3, 6);
				} else if ((mobileno.substring(0, 1)).contains("0")) {
					mobile = mobileno.substring(1, 5);
				} else if ((mobileno.substring(0, 1)).contains("+")) {
					mobile = mobileno.substring(1, 5);
				} else {
					mobile = mobileno.substring(0, 4);
				}
			} catch (Exception e) {
			}
		}
		
		// Any failure in the lookup leaves contacts null, which leads to the "Number not found"
		// toast.
		try {
			db = new DatabaseHandler(ctx);
			contacts = db.getContactVal(mobile);
		} catch (Exception e) {
			contacts = null;
		}

		if (contacts != null && contacts.size() > 0) {
			for (Contact cn : contacts) {
				String log = "OperatorName: " + cn.getOperatorname()
						+ " ,State Name: " + cn.getStatename() + " ,Icon Val: "
						+ cn.getIconVal();
				Log.d("Name: ", log);
				// Toast
				imageToast = new Toast(ctx);
				imageToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

				LinearLayout layout = new LinearLayout(ctx);
				layout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(Color.WHITE);
				layout.setPadding(2, 2, 2, 2);

				TextView txt = new TextView(ctx);
				if (callerName == null) {
					txt.setText(" " + mobileno + "\n " + cn.getOperatorname()
							+ "\n " + cn.getStatename());
				} else {
					txt.setText(" " + callerName + "\n " + cn.getOperatorname()
							+ "\n " + cn.getStatename());
				}
				txt.setTextSize(14);
				txt.setTextColor(Color.BLACK);

				ImageView img = new ImageView(ctx);
				// Same index rules as the fragment's icons array: values 0 to 23.
				img.setImageResource(icons[cn.getIconVal()]);

				layout.addView(img);
				layout.addView(txt);

				// set all properties
				imageToast.setView(layout);
				imageToast.setDuration(Toast.LENGTH_LONG);
				fireLongToast();

			}
		} else {

			Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Calls show() twice, 1850 ms apart, on a separate thread. The thread keeps the toast built
	 * for its own row, so a toast built later for another row does not replace it.
	 */
	private void fireLongToast() {
		final Toast imageToast = this.imageToast;
		/** Construct our own thread to display with Toast */
		Thread t = new Thread() {

			public void run() {
				int count = 0;
				/** While less than the desired amount, keep looping */
				while (count < 2) {
					try {
						imageToast.show();
						sleep(1850);
						count++;
					} catch (Exception e) {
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
