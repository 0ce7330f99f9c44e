/*
 * Entry activity that starts ad loading, gates the first launch behind a button with terms and
 * privacy links, asks for runtime permissions and then hands off to HomePage. onCreate starts the
 * application's interstitial and two AdMob splash interstitials loading. It then reads the
 * first-launch flag from the moreapps preferences and either waits for the button or continues at
 * once. Both paths reach proceedAfterSplash, directly or through requestPermissionsOrProceed and
 * onRequestPermissionsResult. Several results, such as hasNetwork, packageName and androidVersion,
 * are kept in static fields.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.privolia.phonenumberlocator.adapters.NetworkChecker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen. After splashDelay it shows at most one interstitial, trying the application's ad
 * first, then splashAd, then splashBackupAd, and opens HomePage.
 */
public class Splash extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Set in onCreate from isNetworkConnected. Because it is static, the value outlives this
     * activity instance.
     */
    static Boolean hasNetwork;
    static int savedPos;
    ActivityHelper helper;
    SharedPreferences myPrefs;
    SharedPreferences defaultPrefs;
    /**
     * Info for the package named by R.string.package_name, or null if that package is not found. A
     * null here makes reading packageName throw, and the surrounding catch skips the rest of that
     * step.
     */
    PackageInfo packageInfo = null;
    Button letsGoButton;
    SharedPreferences moreAppsPrefs;
    SharedPreferences.Editor prefEditor;
    boolean isFirstLaunch;
    TextView termsLink;
    TextView privacyLink;
    boolean fbAdLoaded = false;
    AVLoadingIndicatorView loadingIndicator;
    static public double androidVersion;

    private boolean newDb;
    private InterstitialAd splashAd;
    private InterstitialAd splashBackupAd;
    /**
     * 4000 ms, the wait before HomePage is opened.
     */
    private final int splashDelay = 4000;
    /**
     * Static flag that splashAd's listener keeps in step with that ad's latest load result.
     */
    static Boolean splashAdLoaded = false;
    private Application app;

    static public String packageName;
    public static int permissionRequestCode = 1234;
    public static  Boolean startupFlag = false;
    /**
     * Permissions found missing at the last request. onRequestPermissionsResult compares its grant
     * count against this list's size.
     */
    List<String> permissions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Strips "v"/"V" and keeps at most the first three characters, so "8.1.0" becomes 8.1
            // and "10" becomes 10.0.
            String version = Build.VERSION.RELEASE.replace("v", "").replace("V", "");
            androidVersion = Double.parseDouble(version.substring(0, Math.min(3, version.length())));
        } catch (Exception e) {

        }

        setContentView(R.layout.splash);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);

        try {

            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Splash.this);
            // Reads pos as an int with default 0 and writes that value plus one under posi, so pos
            // 2 stores posi 3.
            savedPos = defaultPrefs.getInt("pos", 0);
            SharedPreferences.Editor edtr = defaultPrefs.edit();
            edtr.putInt("posi", savedPos + 1);
            edtr.commit();
        } catch (Exception e) {

        }

        // The application object's interstitial is set up and requested before the splash ads, and
        // proceedAfterSplash checks it first.
        app = (Application)getApplication();
        app.initInterstitial();
        app.requestInterstitial();

        //AdMob Splash.
        try {
            splashAd = new InterstitialAd(Splash.this);
            splashAd.setAdUnitId(getResources().getString(R.string.admob_splash_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            splashAd.loadAd(adRequest);
        } catch (Exception e) {

        }

        // Only records the load result in splashAdLoaded. A close does nothing here because
        // HomePage is started right after show().
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                splashAdLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                splashAdLoaded = false;
            }

            @Override
            public void onAdClosed() {

            }

        });

        //AdMob Splash.
        try {
            splashBackupAd = new InterstitialAd(Splash.this);
            splashBackupAd.setAdUnitId(getResources().getString(R.string.admob_splash_backup_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            splashBackupAd.loadAd(adRequest);
        } catch (Exception e) {

        }

        // The backup splash ad requests a new ad after every failure, so it keeps retrying until a
        // load succeeds.
        splashBackupAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdRequest adRequest = new AdRequest.Builder().build();
                splashBackupAd.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        letsGoButton = (Button) findViewById(R.id.letsgo);
        privacyLink = (TextView) findViewById(R.id.privacy);
        termsLink = (TextView) findViewById(R.id.terms_and_conditions);
        moreAppsPrefs = getSharedPreferences("moreapps", Context.MODE_PRIVATE);
        // The isFirst flag in the moreapps preferences decides whether the splash waits for
        // letsGoButton.
        isFirstLaunch = moreAppsPrefs.getBoolean("isFirst", true);


        try {

            myPrefs = getBaseContext().getSharedPreferences("myPrefs",
                    Context.MODE_PRIVATE);

            newDb = myPrefs.getBoolean("newdb", false);

            try {
                packageInfo = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Checking network.
            hasNetwork = isNetworkConnected();

            helper = new ActivityHelper(Splash.this);





            letsGoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears isFirst so later launches skip the button, and hides the button and
                    // both links. It then continues through the permission check, which on
                    // versions before 23 requests nothing and proceeds at once.
                    prefEditor = moreAppsPrefs.edit();
                    prefEditor.putBoolean("isFirst", false);
                    prefEditor.commit();
                    letsGoButton.setVisibility(View.GONE);
                    termsLink.setVisibility(View.GONE);
                    privacyLink.setVisibility(View.GONE);
                    try {
                        packageName = packageInfo.packageName;
                        requestPermissionsOrProceed();

                    } catch (Exception e) {

                    }
                }
            });


            // On first launch both branches do nothing and the splash waits for the button.
            // Otherwise it proceeds at once, from 23 on after asking for missing permissions. Only
            // the pre-23 branch reads packageInfo.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isFirstLaunch) {
                if (!isFirstLaunch) {
                    letsGoButton.setVisibility(View.GONE);
                    termsLink.setVisibility(View.GONE);
                    privacyLink.setVisibility(View.GONE);
                    // packageInfo must be non-null here. Otherwise the outer catch skips
                    // proceedAfterSplash and the splash stays on screen.
                    packageName = packageInfo.packageName;
                    proceedAfterSplash();
                }
            } else {
                if (!isFirstLaunch) {
                    letsGoButton.setVisibility(View.GONE);
                    termsLink.setVisibility(View.GONE);
                    privacyLink.setVisibility(View.GONE);
                    requestPermissionsOrProceed();
                }
            }
        } catch (Exception e) {

        }

        // Both links open their page in a WebView dialog through showWebPage.
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = String.format("http://apps.example/moreapps/terms-and-conditions.html");
                    showWebPage(url, "Terms and Conditions");
                } catch (Exception e) {

                }
            }
        });

        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = String.format("http://apps.example/moreapps/privacy-policy.html");
                    showWebPage(url, "Privacy Policy");
                } catch (Exception e) {

                }
            }
        });
    }

    public void showWebPage(String url, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView wv = new WebView(this);
        wv.loadUrl(url);
        // Links followed inside the page load in the same WebView, and returning true stops them
        // being handed to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        builder.setView(wv);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }



    @Override
    public void onError(Ad ad, AdError adError) {
        // The Facebook interstitial callbacks only track the load result in fbAdLoaded.
        fbAdLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fbAdLoaded = true;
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


    // Function to check network connection.
    public boolean isNetworkConnected() {
        // Returns true when any network reported by the ConnectivityManager is in state CONNECTED.
        // A missing manager or network list counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (netInfo == null) {
            return false;
        }

        for (int i = 0; i < netInfo.length; i++) {
            if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        int pmsCount = 0;
        // Case 1 matches the request code passed to ActivityCompat.requestPermissions.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == this.permissions.size()) {
                    for (int i = 0; i < this.permissions.size(); i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            pmsCount++;
                        }
                    }
                }

                if (pmsCount == this.permissions.size()) {
                    proceedAfterSplash();
                } else {
                    showPermissionDeniedDialog();
                }
            }
            return;

        }
    }


    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setTitle("Sorry, Permissions Denied.");
        builder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        // The dialog cannot be dismissed with back or an outside touch, so OK is the only way out.
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // isFirstLaunch still holds the value read in onCreate. So when the request came
                // from the button on first launch, OK only closes the dialog and HomePage is not
                // opened.
                if (!isFirstLaunch) {
                    try {

                        packageName = packageInfo.packageName;
                        proceedAfterSplash();
                    } catch (Exception e) {

                    }
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On Android 6 and later, requests with code 1 the permissions that the app uses and that are
     * not yet granted; onRequestPermissionsResult then goes on. With none missing it goes on now.
     */
    void requestPermissionsOrProceed() {
        // Rebuilt on each call from the five permissions checked below. On versions before 23 none
        // are checked, so the list stays empty.
        permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : new String[]{android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.CALL_PHONE}) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
        }
        if (permissions.isEmpty()) {
            proceedAfterSplash();
        } else {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
        }
    }

    /**
     * Waits splashDelay, then opens HomePage. When offline it opens directly, with no ad.
     */
    public void proceedAfterSplash() {
        // The loading indicator shows for the whole delay, and the Runnable hides it before
        // choosing what to open.
        startLoadingAnimation();
        // The Handler is created on the main thread here, so the Runnable runs on the UI thread
        // once splashDelay has passed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoadingAnimation();
                try {
                    // Connectivity is tested again when the delay ends rather than at launch, so
                    // hasNetwork from onCreate plays no part in this choice.
                    if (NetworkChecker.isConnected(getApplicationContext())) {
                        if (app.isInterstitialLoaded()) {
                            app.showInterstitial();
                            // For the application's ad, HomePage opens only from onAdClosed, that
                            // is after the user dismisses it. For the splash ads it opens right
                            // after show().
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(Splash.this, HomePage.class);
                                    startActivity(i);
                                }
                            });
                        } else if (splashAd.isLoaded()) {
                            splashAd.show();
                            Intent i = new Intent(Splash.this, HomePage.class);
                            startActivity(i);
                        } else if (splashBackupAd.isLoaded()) {
                            splashBackupAd.show();
                            Intent i = new Intent(Splash.this, HomePage.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(Splash.this, HomePage.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(Splash.this, HomePage.class);
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, splashDelay);
    }

    void startLoadingAnimation() {
        // The indicator is made visible before show() starts its animation. Stopping only calls
        // hide().
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    void stopLoadingAnimation() {
        loadingIndicator.hide();

    }

}
