/*
 * Lets the user enter a phone number prefix, pick a country, and look up its operator or area in
 * the local database, showing the result with an icon. onCreateView wires the views and listeners.
 * The Submit listener validates the entry, stores the prefix in mobile and the padded display
 * number in mobileno, then starts getCallDetails. Its background step fills contacts, which
 * onPostExecute renders. Submit presses also drive an interstitial ad: loadAd is called on a
 * cycle, and onReceiveAd shows the ad once it arrives. The last row found leaves its coordinates
 * and state name in static fields.
 */
package com.privolia.phonenumberlocator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.List;

public class MobileTrackerFragment extends Fragment implements AdListener {
    EditText mobilenum;
    Button Submit;
    TextView operatorname;
    ImageView operatoricon;
    TextView tv2, tv3, tv4;      //textview to print details
    String state;
    String stateVal, operatorVal;
    public Context ctx;
    Context context;
    int operatoriconid;
    List<Contact> contacts;
    DatabaseHandler db;
    String mobile, mobileno;
    int mobilestrts;
    private InterstitialAd interstitial;      //Interstitial ad
    // counts submit presses; the interstitial is loaded on every third one
    int subpress = 2;
    RelativeLayout tl;
    Boolean invalidmobile = false;
    Spinner countryType;
    Button App1, App2, download;
    int backClick;
    ProgressDialog Dialog;
    /**
     * Indexed by a row's icon value in onPostExecute, so that value must lie between 0 and 23 for
     * these 24 entries; index 0 is the invalid-number image.
     */
    Integer[] icons = {R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia, R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma, R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications, R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm, R.drawable.vodafone, R.drawable.videoconmobile};
    AdRequest adRequest;
    AlertDialog.Builder alertbox;
    AdView adView;
    /**
     * Overwritten by each result row in onPostExecute, so after a lookup they hold the last row's
     * values; being static, they outlive this fragment instance.
     */
    static String lat, lng;
    public static String areaAddress;
    String operator;
    TextView tv1;
    AssetManager assetManager;
    /**
     * Spinner entries in order; for an ArrayAdapter the item id is the position, so id 0 means
     * INDIA and ids 1 and 2 mean USA and CANADA, which the Submit length checks rely on.
     */
    String[] select = {"INDIA", "USA", "CANADA"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getArguments().getInt("position");

        // The application context, not the activity, is kept for the spinner adapter and for the
        // background database lookup.
        context = getActivity().getApplicationContext();

        View v = inflater.inflate(R.layout.findnumber, container, false);

        /** Create the interstitial */
        interstitial = new InterstitialAd(getActivity(), "YOUR_AD_UNIT_ID");

        /** Create ad request */
        adRequest = new AdRequest();
        // Both dialog buttons clear HomePage.isapp2Show, so the prompt stops appearing after
        // either choice. Any exception while showing it is ignored so the view is still built.
        try {
            if (HomePage.isapp2Show)
                showRateAppDialog();
        } catch (Exception e) {
        }

        /** Set the listener to use the callbacks below */
        interstitial.setAdListener(this);

        // intializing variables and assigning values in xml for variables
        operatorname = (TextView) v.findViewById(R.id.operator);
        operatoricon = (ImageView) v.findViewById(R.id.operatorImage);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        tv3 = (TextView) v.findViewById(R.id.tv3);
        tv4 = (TextView) v.findViewById(R.id.tv4);
        tl = (RelativeLayout) v.findViewById(R.id.rellayout);
        mobilenum = (EditText) v.findViewById(R.id.et1);
        Submit = (Button) v.findViewById(R.id.submit);
        App1 = (Button) v.findViewById(R.id.moreapps);
        // Opens the MoreApps activity on top of the hosting activity.
        App1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getBaseContext(), MoreApps.class);
                getActivity().startActivity(intent);
            }
        });

        countryType = (Spinner) v.findViewById(R.id.spincountry);
        SpinnerAdapterFactory util = new SpinnerAdapterFactory();
        ArrayAdapter<String> adapter = util.createAdapter(select, context);
        countryType.setAdapter(adapter);
        // Changing country clears any shown error and switches the hint and label between the
        // 3-digit area form and the 4-digit operator form.
        countryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String ss = parent.getItemAtPosition(pos).toString();
                if (ss == "USA" || ss == "CANADA") {
                    mobilenum.setError(null);
                    mobilenum.setHint("First 3 or 10 digits.");
                    operatorname.setText("Area:");
                } else {
                    mobilenum.setError(null);
                    mobilenum.setHint("First 4 or 10 digits.");
                    operatorname.setText("Operator:");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobilenum.setError(null);

                // A fresh builder on each press; alertShow adds an OK button to this builder and
                // shows it.
                alertbox = new AlertDialog.Builder(getActivity());
                mobileno = mobilenum.getText().toString().trim();
                // hide the layout
                tl.setVisibility(View.GONE);
                // increment the value of the counter for showing the add
                // when a user click
                subpress++;

                // every third click loads the interstitial ad
                if (subpress == 3) {
                    /** Start loading the ad in the background */
                    interstitial.loadAd(adRequest);

                    // Trace: starting from 2, the first press reaches 3 and loads an ad; after the
                    // reset, presses 4, 7, 10 and so on load the next ones.
                    subpress = 0;
                }

                // Because the text is trimmed, an entry of only spaces also counts as empty; the
                // result layout was already hidden above, so no old result stays on screen.
                if (mobileno == null || mobileno.length() <= 0) {
                    ErrorMessege("Please enter any number.");
                } else {

                    // Minimum lengths depend on country: USA or CANADA need 3 characters and INDIA
                    // needs 4, so "98" under INDIA gets the 4-digit message.
                    if ((countryType.getSelectedItemId() >= 1) && (mobileno.length() > 0) && (mobileno.length() < 3)) {
                        ErrorMessege("Please enter atlest 3 numbers.");
                    } else if ((countryType.getSelectedItemId() < 1) && (mobileno.length() > 0) && (mobileno.length() < 4)) {
                        ErrorMessege("Please enter atlest 4 numbers.");
                    } else {
                        // The lookup prefix is the first 3 characters for USA or CANADA and the
                        // first 4 for INDIA: INDIA with 9876543210 gives 9876, and USA with
                        // 4155550000 gives 415. mobilestrts takes the first digit.
                        if ((countryType.getSelectedItemId() >= 1) && (mobileno.length() >= 3)) {
                            mobile = mobileno.substring(0, 3);
                            mobilestrts = Integer.parseInt(mobileno.substring(0, 1));
                        } else if ((countryType.getSelectedItemId() < 1) && (mobileno.length() >= 4)) {
                            mobile = mobileno.substring(0, 4);
                            mobilestrts = Integer.parseInt(mobileno.substring(0, 1));
                        }

                        // Set the phone number to 10 digit if the user has
                        // entered only 3 or 4 digits,to show output on screen.
                        if (mobileno.length() == 3) {
                            mobileno = mobileno + "XXXXXXX";
                        }
                        if (mobileno.length() == 4) {
                            mobileno = mobileno + "XXXXXX";
                        }
                        // A new task on each press, since an AsyncTask instance runs only once;
                        // mobile must already be set here because doInBackground reads it.
                        new getCallDetails().execute();
                    }
                }
            }
        });
        return v;
    }


    // method for error message
    protected void ErrorMessege(String s) {
        // Colours the whole message red and sets it as the EditText's error, which the next Submit
        // press or country change clears.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(s);
        ssbuilder.setSpan(fgcspan, 0, s.length(), 0);
        mobilenum.setError(ssbuilder);

    }

    /**
     * Adds an OK button that only closes the dialog, then shows the builder made by the latest
     * Submit press; before any press alertbox is still null.
     */
    protected void alertShow() {
        // Set a neutral button and it's click listener on alert dialog
        alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        // Show the alert dialog
        alertbox.show();
    }

    /**
     * Runs the prefix lookup off the UI thread. onPreExecute shows a spinner dialog,
     * doInBackground fills the shared contacts field from mobile, and onPostExecute renders it and
     * closes the dialog.
     */
    private class getCallDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // ProgressDialog
            Dialog = new ProgressDialog(getActivity());
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            Dialog.setCancelable(false);
            Dialog.setMessage("Please wait...");

            Dialog.show();
        }

        // looks up the operator details for the number prefix in the database
        @Override
        protected String doInBackground(String... urls) {

            // A new handler for each lookup; the returned prefix is passed on, but onPostExecute
            // reads the contacts field, not the result.
            DatabaseHandler db = new DatabaseHandler(context);
            contacts = db.getContactVal(mobile);
            return mobile;

        }

        @Override
        protected void onPostExecute(String result) {

            //Dialog close
            if (Dialog.isShowing()) {
                Dialog.dismiss();
            }

            // Each row rewrites the same views, so with several rows only the last one stays
            // visible. An empty list shows the not-found error on the input instead.
            if (contacts.size() > 0) {
                operatoricon.setVisibility(View.VISIBLE);
                for (Contact cn : contacts) {
                    String log = "OperatorName: " + cn.getOperatorname() + " ,State Name: " + cn.getStatename() + " ,Icon Val: " + cn.getIconVal();
                    tv2.setText(mobileno);
                    tv3.setText(cn.getOperatorname());
                    tv4.setText(cn.getStatename());
                    tl.setVisibility(View.VISIBLE);
                    operatoricon.setImageDrawable(getResources().getDrawable(icons[cn.getIconVal()]));
                    // Writing Contacts to log
                    Log.d("Name: ", log);
                    lat = cn.getLat();
                    lng = cn.getLang();
                    areaAddress = cn.getStatename();
                }
            } else {
                ErrorMessege("Phone number not found.");
            }
        }
    } // end of get call class

    public void onDismissScreen(Ad ad) {

    }

    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        // The error code is only logged; no retry happens, so the next load waits for the Submit
        // press cycle.
        String errorReason = "onFailedToReceiveAd (" + errorCode + ")";
        Log.d("Interstial Ad Fail", errorReason);
    }

    public void onLeaveApplication(Ad ad) {
        // do nothing
    }

    public void onPresentScreen(Ad ad) {
        // do nothing
    }

    /**
     * Runs when any ad using this listener finishes loading; only the interstitial is shown, at
     * once, so each cycle's loadAd ends in a display once the ad arrives.
     */
    @Override
    /**
     * Called when an ad is loaded and ready to be displayed.  Your
     * application can present the ad by calling {@link show()}
     * on the {@link InterstitialAd}
     */
    public void onReceiveAd(Ad arg0) {
        Log.d("OK", "Received ad");
        if (arg0 == interstitial) {
			/* Call show() on interstitial to display it the ad on screen. */
            interstitial.show();
        }
    }

    // show popup dialog to show that download 2nd apps
    public void showRateAppDialog() {
        // A local builder that shadows the alertbox field, so this prompt leaves the Submit
        // dialog's builder untouched.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        alertbox.setIcon(R.drawable.transpa);
        alertbox.setTitle("Transparent Screen");
        alertbox.setMessage("1 Recommanded App for you.\nDownload Transparent screen App now.");

        // add a download button to the alert box
        alertbox.setPositiveButton("Download", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Cleared before the launch, so the prompt stays off even if opening the store
                // listing throws; that exception is swallowed.
                HomePage.isapp2Show = false;
                try {
                    Intent i4;
                    i4 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String
                            .format("market://details?id=%1$s", "com.example.transparentscreen")));
                    startActivity(i4);
                } catch (Exception e) {
                }
            }

        });
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                HomePage.isapp2Show = false;
            }

        });
        alertbox.show();
    }
}
