package com.privolia.phonenumberlocator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.List;

public class StdCodesFragement extends Fragment implements
		AdListener {

	// Counts searches; an interstitial is loaded on every fourth one.
	int subpress = 3, backClick;

	// Here we are creating instances and list.
	AutoCompleteTextView autoCompleteTvCity, autoCompleteTvStdcode;
	public Context context;

	// Here we are creating instances relative Layout,Button
	RelativeLayout  findstdrel, findcityrel;
	private Button findBySTD, fidByCity;
	// Here we are creating instances for textview and editTextbox
	TextView citynameval, stdcodeval, cityname1val, stdcode1val;
	Button findstdcode, findCity;
	


	RelativeLayout tl1, tl2;


	// Here we are creating string for drawable options.
	String[] cities, mOptions = { "Title1", "Title2", "Title3" };

	// Images for drawable.
	int[] mIcons = { R.drawable.ic_action_search, R.drawable.ic_action_refresh,
			R.drawable.ic_drawer };

	private InterstitialAd interstitial;
	AdRequest adRequest;

	// Creating class object for database.
	DatabaseHandler db;

	List<Contact> contacts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The fragment must be created with arguments, or this throws a NullPointerException.
		this.getArguments().getInt("position");
		context = this.getActivity().getApplicationContext();

		View v = inflater.inflate(R.layout.stdcodetab, container, false);

		interstitial = new InterstitialAd(this.getActivity(),
				"YOUR_AD_UNIT_ID");

		// Create ad request
		adRequest = new AdRequest();
		// Set before any loadAd call so that onReceiveAd can show the ad.
		interstitial.setAdListener(this);

		// Here we are creating object.
		fidByCity = (Button) v.findViewById(R.id.fidbycity);
		findBySTD = (Button) v.findViewById(R.id.fidbystdcode);


		tl1 = (RelativeLayout) v.findViewById(R.id.rellayout1);
		tl2 = (RelativeLayout) v.findViewById(R.id.rellayout2);
		
		findcityrel = (RelativeLayout) v.findViewById(R.id.findbycityrel);
		findstdrel = (RelativeLayout) v.findViewById(R.id.findbystdcoderel);
		findstdcode = (Button) v.findViewById(R.id.findstdcode);

		citynameval = (TextView) v.findViewById(R.id.citynameVal);
		stdcodeval = (TextView) v.findViewById(R.id.stdcodeVal);

		autoCompleteTvCity = (AutoCompleteTextView) v
				.findViewById(R.id.autoCompleteTvCity);
		findCity = (Button) v.findViewById(R.id.findCityVal);
		cityname1val = (TextView) v.findViewById(R.id.cityname1Val);
		stdcode1val = (TextView) v.findViewById(R.id.stdcode1Val);

		// Here we are creating instance for AutoCompleteTextView.

		autoCompleteTvStdcode = (AutoCompleteTextView) v
				.findViewById(R.id.autoCompleteTvStdCode);
		

		// For the auto complete text view editTextbox.
		try {
			db = new DatabaseHandler(context);
			cities = db.getStdCodes();
		} catch (Exception e) {
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.single_item, cities);
		autoCompleteTvStdcode.setAdapter(adapter);

		// The std code adapter above keeps its own array, so reusing cities here does not change
		// it.
		try {
			db = new DatabaseHandler(context);
			cities = db.getCityVal();
		} catch (Exception e) {
		}

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.single_item, cities);
		autoCompleteTvCity.setAdapter(adapter1);

		// To change the state of the buttons.

		fidByCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fidByCity.setBackgroundResource(R.drawable.buttonthik);
				findBySTD.setBackgroundResource(R.drawable.button);

				// Show the search by city panel and hide the other one.
				findcityrel.setVisibility(v.VISIBLE);
				// Only one search panel is visible at a time.
				findstdrel.setVisibility(v.GONE);

			}
		});
		
		// To change the state of button 2.
		findBySTD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fidByCity.setBackgroundResource(R.drawable.button);
				findBySTD.setBackgroundResource(R.drawable.buttonthik);
				
				
				findcityrel.setVisibility(v.GONE);
				findstdrel.setVisibility(v.VISIBLE);
				
			}
		});

		findstdcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old result is hidden before the lookup so a failed search leaves no stale
				// answer visible.
				tl1.setVisibility(View.GONE);

				String cityval = autoCompleteTvCity.getText().toString().trim();
				// Starts at 3, so the very first city search reaches 4 and loads an interstitial;
				// after the reset to 0 the next load comes four searches later. The STD-code search
				// also counts, so the counter may already have passed 4.
				subpress++;
				if (subpress >= 4) {

					interstitial.loadAd(adRequest);
					subpress = 0;
				}

				db = new DatabaseHandler(context);
				contacts = db.getSTDCODEVal(cityval);

				if (contacts.size() > 0) {

					// Looping through all rows and showing the result.
					for (Contact cn : contacts) {

						// Every matching row writes the same views, so with several matches the
						// last row is what stays on screen.
						citynameval.setText(cityval);
						// The stored code is shown with a leading zero added, so a value of 44
						// displays as "044".
						stdcodeval.setText("0" + String.valueOf(cn._iconval));
						tl1.setVisibility(View.VISIBLE);
					}


				} else {
					ErrorMessege(true, "Invalid City name.");
				}

			}
		});

		findCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tl2.setVisibility(View.GONE);


				// This advances the same counter as the city search, but only that handler checks
				// it and loads an ad.
				subpress++;
				String stdcode = autoCompleteTvStdcode.getText().toString()
						.trim();
				// Empty input after trimming is rejected before any database lookup.
				if (stdcode.length() <= 0) {

					ErrorMessege(false, "Enter any STD code.");

				} else {

					db = new DatabaseHandler(context);
					contacts = db.getCity(stdcode);

					if (contacts.size() > 0) {
						for (Contact cn : contacts) {

							cityname1val.setText(cn.getStatename());
							stdcode1val.setText(stdcode);
							tl2.setVisibility(View.VISIBLE);
							

						}

					} else {
						ErrorMessege(false, "Invalid STD code.");
					}
				}
			}
		});

		// Return the View

		return v;
	}

	/**
	 * err picks the field that shows the message: true means the city field, false means the STD
	 * code field. The whole message is coloured red.
	 */
	protected void ErrorMessege(boolean err, String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);

		if (err) {
			autoCompleteTvCity.setError(ssbuilder);
		} else
			autoCompleteTvStdcode.setError(ssbuilder);
	}



	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// loadAd only starts loading, so the ad is shown here once it arrives, and only if it is
		// this fragment's interstitial.
		if (ad == interstitial) {
			interstitial.show();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		String message = "onFailedToReceiveAd (" + errorCode + ")";

		Log.d("Interstial Ad Fail", message);
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}
}
