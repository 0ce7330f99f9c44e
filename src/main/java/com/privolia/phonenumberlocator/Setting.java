/*
 * Settings screen that loads and saves three values in the default SharedPreferences: inChecked
 * and outChecked for the incoming and outgoing checkboxes, and pos, the chosen TOP, CENTER or
 * BOTTOM index stored as a string. Each control writes its value as soon as it changes. onCreate
 * also places a Facebook banner and falls back to the AdMob banner if that one fails to load or
 * cannot be built. When a Facebook interstitial reports an error, the activity chains to an AdMob
 * interstitial and then to a backup AdMob unit.
 */
package com.privolia.phonenumberlocator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Setting extends Activity implements InterstitialAdListener {
    AdView admobBanner;
    com.facebook.ads.AdView fbBanner;
    /**
     * Spinner labels. The stored pos is an index into this array.
     */
    String[] positions = {"TOP", "CENTER", "BOTTOM"};
    Spinner posSpinner;
    int selectedPos;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    CheckBox incomingCheck, outgoingCheck;
    private InterstitialAd adMobInterstitial;
    private InterstitialAd adMobBackupInterstitial;
    private boolean incomingEnabled, outgoingEnabled;

    // For Facebook Interstitial.
    private com.facebook.ads.InterstitialAd fbInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);


        // All of onCreate's setup runs in one try, so a failure at any step, such as a pos value
        // that is not a number, silently skips the remaining setup.
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(Setting.this);
            prefsEditor = prefs.edit();
            incomingCheck = (CheckBox) findViewById(R.id.incoming);
            outgoingCheck = (CheckBox) findViewById(R.id.outgoing);
            // Both checkboxes default to checked when no value has been saved.
            incomingEnabled = prefs.getBoolean("inChecked", true);
            outgoingEnabled = prefs.getBoolean("outChecked", true);
            posSpinner = (Spinner) findViewById(R.id.infoPos);
            // pos is kept as a string, so it is parsed here: "2" selects BOTTOM.
            String s = prefs.getString("pos", "0");
            selectedPos = Integer.parseInt(s);

            incomingCheck.setChecked(incomingEnabled);
            outgoingCheck.setChecked(outgoingEnabled);

            try {
                // Facebook Banner implementation.
                fbBanner = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
                // The banner goes into the fb_adds layout at full width, aligned to the layout's
                // bottom.
                RelativeLayout fbLayout = (RelativeLayout) findViewById(R.id.fb_adds);
                RelativeLayout.LayoutParams fbParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                fbParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                fbLayout.addView(fbBanner, fbParam);
                fbBanner.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        //Admobd Banner.
                        try {
                            // On a Facebook banner load error, the AdMob banner declared in the
                            // layout as adView is loaded instead.
                            admobBanner = (AdView) findViewById(R.id.adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            admobBanner.loadAd(adRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbBanner.loadAd();

            } catch (Exception e) {
                e.printStackTrace();

                //Admobd Banner.
                try {
                    // The same AdMob fallback runs when the Facebook banner cannot even be created
                    // or added.
                    admobBanner = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobBanner.loadAd(adRequest);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // SpinnerAdapterFactory builds the adapter for the three position labels.
            SpinnerAdapterFactory factory = new SpinnerAdapterFactory();
            final ArrayAdapter<String> adapter = factory.createAdapter(positions, this.getApplicationContext());
            posSpinner.setAdapter(adapter);
            posSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    SharedPreferences.Editor edtr = prefs.edit();
                    // The selected index is saved as a string, matching how onCreate reads it back
                    // with getString and parseInt.
                    edtr.putString("pos", String.valueOf(position));
                    edtr.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Restores the saved position after the listener is attached. If the spinner reports
            // this selection to the listener, the same index is simply stored again.
            posSpinner.setSelection(selectedPos);

            incomingCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches store the box's new checked state through the editor it shares
                    // with the outgoing listener, committing at once.
                    if (incomingCheck.isChecked()) {
                        prefsEditor.putBoolean("inChecked", true);
                        prefsEditor.commit();
                    } else {
                        prefsEditor.putBoolean("inChecked", false);
                        prefsEditor.commit();
                    }
                }
            });

            outgoingCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (outgoingCheck.isChecked()) {
                        prefsEditor.putBoolean("outChecked", true);
                        prefsEditor.commit();
                    } else {
                        prefsEditor.putBoolean("outChecked", false);
                        prefsEditor.commit();
                    }

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Shows the primary AdMob interstitial only once it has loaded. It is called from that ad's
     * onAdLoaded callback.
     */
    public void showInterstitial() {
        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Facebook interstitial error path: creates both AdMob interstitials and loads the primary
        // one with admob_full_id. The backup gets its unit id only after the primary fails.
        try {
            adMobInterstitial = new InterstitialAd(Setting.this);
            adMobBackupInterstitial = new InterstitialAd(Setting.this);
            adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);

        } catch (Exception e) {

        }
        try {
            // A primary load leads straight to showing it. A primary failure sets the backup's
            // unit id and loads the backup.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        adMobBackupInterstitial.setAdUnitId(getResources().getString(R.string.admob_full_backup_id));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobBackupInterstitial.loadAd(adRequest);
                    } catch (Exception e) {

                    }
                    // A backup load shows it at once. Both a failure and a close request a new
                    // backup ad, so the backup keeps reloading, and each successful load is shown
                    // again.
                    adMobBackupInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showBackupInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adMobBackupInterstitial.loadAd(adRequest);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adMobBackupInterstitial.loadAd(adRequest);
                        }
                    });


                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Shows the backup interstitial only when it has loaded.
     */
    public void showBackupInterstitial() {
        if (adMobBackupInterstitial.isLoaded()) {
            adMobBackupInterstitial.show();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the Facebook interstitial as soon as it reports loaded.
        fbInterstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
