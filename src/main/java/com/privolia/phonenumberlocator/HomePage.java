/*
 * Builds the home screen: a grid of tiles that open the app's feature activities, with several ad
 * sources layered around them. onCreate loads a primary Google interstitial and falls back to a
 * backup unit when it fails. It also starts the native-ad chain in loadNativeAd and binds each
 * tile to a page number that openPage maps to an activity. Tiles routed through openSelectedPage
 * also show whichever interstitial is ready, trying primary, then backup, then the Facebook one.
 * Native ads fall through Facebook native, AdMob primary, AdMob backup and back to Facebook. The
 * static flags live for the process, and onBackPressed reads adVisible to close the small ad.
 */
package com.privolia.phonenumberlocator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privolia.phonenumberlocator.gps.RateMe;
import com.privolia.phonenumberlocator.adapters.NetworkChecker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives Facebook interstitial callbacks; of these, only onAdLoaded and onError do
 * anything, and both just set facebookAdReady.
 */
public class HomePage extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Set to true when a tap on the small ad reveals the placeholder, and cleared when back hides
     * the ad layout. Because it is static, the value survives across HomePage instances in the
     * same process.
     */
    public static boolean adVisible = false;
    /**
     * While true, the Search page offers the recommended app; either dialog button clears it.
     */
    public static boolean isapp2Show = true;
    FrameLayout adPlaceholderLayout;
    /**
     * Request code that onActivityResult matches before it records whether overlay permission was
     * granted; the code here only compares it.
     */
    public static int overlayRequestCode = 1239;
    ImageView searchButton, contactsButton, callLogsButton, callBlockButton, stdCodesButton, isdCodesButton,
            settingsButton, moreAppsButton, rateAppButton;
    /**
     * Snapshot taken once in onCreate; nothing here updates it when connectivity changes later.
     */
    public static boolean networkAvailable;

    //manage page selection
    int selectedPage = 1;
    //for sharedpreferences initailization and for getting and putting values
    SharedPreferences appPrefs;
    SharedPreferences prefs;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor prefsEditor;
    public boolean firstConnection = false;

    // for check permission
    String oemBrand = "xiaomi";
    private ShareActionProvider shareActionProvider;
    static boolean initFlag = false, startFlag = false;
    public static boolean globalFlag = false;
    SharedPreferences defaultSharedPrefs;
    SharedPreferences.Editor overlayPrefsEditor;
    boolean stateFlag = false;
    /**
     * Loaded in onCreate and reloaded after each close, so a fresh ad is usually ready for the
     * next tile tap.
     */
    private com.google.android.gms.ads.InterstitialAd primaryInterstitial;
    /**
     * Only constructed in onCreate; it gets its ad unit and first load inside the primary's
     * failure callback, so isLoaded stays false until the primary has failed once.
     */
    private com.google.android.gms.ads.InterstitialAd backupInterstitial;
    ImageView splashImage;
    ImageView giftButton;
    ImageView giftSplashImage, overlayImage, smallAdImage;
    RelativeLayout homeAdLayout, smallAdLayout, adLayout;
    private FirebaseAnalytics analytics;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private RelativeLayout fbAdLayout;
    /**
     * Tracks the Facebook interstitial: onAdLoaded sets it and onError clears it; openSelectedPage
     * checks it last, after both Google interstitials.
     */
    boolean facebookAdReady = false;
    boolean extraFlag = false;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    View adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        splashImage = (ImageView) findViewById(R.id.iv);
        smallAdImage = (ImageView) findViewById(R.id.adsmallid);
        homeAdLayout = (RelativeLayout) findViewById(R.id.homerelad);
        smallAdLayout = (RelativeLayout) findViewById(R.id.smalladid);
        // Initializes the Mobile Ads SDK before any AdRequest in this method is built.
        MobileAds.initialize(HomePage.this, getResources().getString(R.string.admob_app_id));
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Runs on every onCreate, so a recreated activity logs another SELECT_CONTENT event with
        // the same item id and name.
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "First_page");
        firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "First_page");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
        Animation animation = AnimationUtils.loadAnimation(HomePage.this, R.anim.shaking);
        smallAdLayout.startAnimation(animation);
        // Inflated without attaching and then added by hand; adLayout is looked up inside this
        // inflated view, and the small-ad tap and back key toggle its visibility.
        adContainerView = getLayoutInflater().inflate(R.layout.ad_layout, homeAdLayout, false);
        homeAdLayout.addView(adContainerView);
        adLayout = (RelativeLayout) adContainerView.findViewById(R.id.rel_ad_lay);
        adPlaceholderLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        firstConnection = prefs.getBoolean("isFirstcon", false);
        giftButton = (ImageView) findViewById(R.id.giftid);
        giftSplashImage = (ImageView) findViewById(R.id.giftidsplash);
        giftButton.setBackgroundResource(R.drawable.framesanim);
        giftSplashImage.setBackgroundResource(R.drawable.framesbang);
        // The casts work only because setBackgroundResource ran first with frame-animation
        // drawables; start() then loops both frame sets.
        AnimationDrawable frameAnimation = (AnimationDrawable) giftButton.getBackground();
        AnimationDrawable bangAnimation = (AnimationDrawable) giftSplashImage.getBackground();
        frameAnimation.start();
        bangAnimation.start();

        try {
            // On API 23 and later without overlay permission, Condition is started whichever
            // manufacturer branch is taken; any exception is swallowed so the rest of onCreate
            // still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(HomePage.this)) {
                    if (oemBrand.equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                        Intent intent2 = new Intent(HomePage.this, Condition.class);
                        startActivity(intent2);

                    } else {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Intent callsIntent = new Intent(HomePage.this, Condition.class);
                            startActivity(callsIntent);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        defaultSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The try covers only construction and the first load; if it throws, primaryInterstitial
        // may still be null when the listener below is set.
        try {
            primaryInterstitial = new com.google.android.gms.ads.InterstitialAd(HomePage.this);
            backupInterstitial = new com.google.android.gms.ads.InterstitialAd(HomePage.this);
            primaryInterstitial.setAdUnitId(getResources().getString(R.string.admob_full_id));
            AdRequest request = new AdRequest.Builder().build();
            primaryInterstitial.loadAd(request);
        } catch (Exception ex) {

        }
        primaryInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try {
                    backupInterstitial.setAdUnitId(getResources().getString(R.string.admob_full_backup_id));
                    AdRequest request = new AdRequest.Builder().build();
                    backupInterstitial.loadAd(request);
                } catch (Exception ex) {

                }


                backupInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Reloads straight away with no delay, so the backup keeps requesting
                        // until one load succeeds.
                        super.onAdFailedToLoad(errorCode);
                        AdRequest request = new AdRequest.Builder().build();
                        backupInterstitial.loadAd(request);
                    }

                    @Override
                    public void onAdClosed() {
                        // Requests the next backup ad after one is dismissed, so a later tap can
                        // show it again.
                        super.onAdClosed();
                        AdRequest request = new AdRequest.Builder().build();
                        backupInterstitial.loadAd(request);

                    }
                });

            }

            @Override
            public void onAdClosed() {
                AdRequest request = new AdRequest.Builder().build();
                primaryInterstitial.loadAd(request);

            }
        });

        loadNativeAd();
        // Tapping the shaking small-ad tile hides its image and the splash and reveals adLayout.
        // adVisible is set only when the placeholder exists, so back closes the ad only in that
        // case.
        smallAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smallAdImage.setVisibility(View.GONE);
                splashImage.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                if (adPlaceholderLayout != null) {
                    adVisible = true;
                    adLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    adPlaceholderLayout.setVisibility(View.VISIBLE);
                }
                if (overlayImage != null) {
                    overlayImage.setVisibility(View.VISIBLE);
                }
                // Keeps the tapped tile layout shown even though its image was just hidden.
                view.setVisibility(View.VISIBLE);
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftButton.setVisibility(View.GONE);
                giftSplashImage.setVisibility(View.VISIBLE);
                // Keeps the gift splash on screen for 500 ms before the ad. If neither
                // interstitial is loaded, the splash goes and the gift button comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The primary interstitial wins when both are loaded; the splash is hidden
                        // in every branch.
                        if (primaryInterstitial.isLoaded()) {

                            primaryInterstitial.show();
                            giftSplashImage.setVisibility(View.GONE);
                        } else if (backupInterstitial.isLoaded()) {

                            backupInterstitial.show();
                            giftSplashImage.setVisibility(View.GONE);
                        } else {
                            giftSplashImage.setVisibility(View.GONE);
                            giftButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
            }
        });
        try {
            // Banner load is isolated in its own try, so a failure here is printed and tile setup
            // still continues.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // One outer try wraps all tile binding: an exception in any unguarded step silently
            // skips every listener after it.
            networkAvailable = NetworkChecker.isNetworkAvailable(getApplicationContext());

            try {
                searchButton = (ImageView) findViewById(R.id.search);
                contactsButton = (ImageView) findViewById(R.id.contacts);
                callLogsButton = (ImageView) findViewById(R.id.calllogs);
                // Only the call-block tile has its own guards, here and around its listener, so a
                // problem with it leaves the other tiles working.
                try {
                    callBlockButton = (ImageView) findViewById(R.id.callblock);

                } catch (Exception ignored) {

                }
                stdCodesButton = (ImageView) findViewById(R.id.stdcodes);
                isdCodesButton = (ImageView) findViewById(R.id.isdcodes);
                settingsButton = (ImageView) findViewById(R.id.settings);
                moreAppsButton = (ImageView) findViewById(R.id.moreapps);
                rateAppButton = (ImageView) findViewById(R.id.ratethisapp);

            } catch (Exception intializationException) {

            }
            try {
                defaultPrefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                prefsEditor = defaultPrefs.edit();
            } catch (Exception sharedPrefsExp) {

            }
            appPrefs = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            // Search (1), call logs (2), STD codes (5) and settings (7) go through
            // openSelectedPage and so may show an interstitial; contacts (4), call block (3) and
            // ISD codes (6) call openPage directly with no ad.
            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 1;
                    openSelectedPage();
                }
            });
            contactsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 4;
                    openPage(selectedPage);

                }
            });
            callLogsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 2;
                    openSelectedPage();
                }
            });

            try {
                callBlockButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedPage = 3;
                        openPage(selectedPage);

                    }
                });
            } catch (Exception ignored) {

            }

            stdCodesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 5;
                    openSelectedPage();
                }
            });
            isdCodesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 6;
                    openPage(selectedPage);
                }
            });

            settingsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPage = 7;
                    openSelectedPage();
                }
            });
            // This tile opens no page; it only shows a loaded Google interstitial, primary first,
            // and does nothing when only facebookAdReady is true.
            moreAppsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (primaryInterstitial.isLoaded()) {

                            showPrimaryAd();
                        } else if (backupInterstitial.isLoaded()) {

                            showBackupAd();
                        } else if (facebookAdReady) {
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            rateAppButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The isFromMainpage extra tells RateMe it was opened from here.
                    Intent intent2 = new Intent(HomePage.this, RateMe.class);
                    intent2.putExtra("isFromMainpage", true);
                    startActivity(intent2);
                }
            });
        } catch (Exception mainException) {

        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menushare, menu);
        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_share);
        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // The share intent is fixed once when the menu is created; its text never changes
        // afterwards.
        shareActionProvider.setShareIntent(createShareIntent());
        return true;
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a subject and a message carrying the store link;
     * the ShareActionProvider uses it to offer share targets.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Caller Location Tracker");
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Please Download Caller Location Tracker App from Google Play: https://play.google.com/store/apps/details?id=com.Mobile.Number.Locator.Caller.Location");
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {

            // Both menu items open a web address with ACTION_VIEW; if no app can handle it, the
            // exception is swallowed and the item still counts as handled.
            case R.id.aboutus:
                try {
                    Intent aboutUs = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.sampleapps.example")));
                    startActivity(aboutUs);
                } catch (Exception ex) {
                }
                return true;
            case R.id.likeus:
                try {
                    Intent aboutUs = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/SampleApps")));
                    startActivity(aboutUs);

                } catch (Exception ex) {

                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // While the small ad is open, back hides it; otherwise back goes on as usual.
        if (adVisible && adLayout != null) {
            adLayout.setVisibility(View.GONE);
            adVisible = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Clears the ready flag so openSelectedPage will not try the Facebook interstitial after a
        // failure.
        facebookAdReady = false;


    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Marks the Facebook interstitial as ready; it is shown only from openSelectedPage.
        facebookAdReady = true;

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored. For this code, "isAcceptedCL" in the
        // default preferences records whether overlay drawing is allowed now, and commit writes it
        // synchronously.
        if (requestCode == overlayRequestCode) {
            if (!Settings.canDrawOverlays(HomePage.this)) {
                overlayPrefsEditor = defaultSharedPrefs.edit();
                overlayPrefsEditor.putBoolean("isAcceptedCL", false);
                overlayPrefsEditor.commit();

            } else {
                overlayPrefsEditor = defaultSharedPrefs.edit();
                overlayPrefsEditor.putBoolean("isAcceptedCL", true);
                overlayPrefsEditor.commit();
            }
        }
    }

    /**
     * The isLoaded guard makes this a no-op when no primary ad is ready, so callers can call it at
     * any time.
     */
    public void showPrimaryAd() {
        if (primaryInterstitial.isLoaded()) {
            primaryInterstitial.show();

        }
    }

    /**
     * Starts the chosen page first and then the interstitial, so the ad opens on top and closing
     * it leaves the user on that page. Exceptions from either step are printed, not thrown.
     */
    public void openSelectedPage() {

        try {
            openPage(selectedPage);
            if (primaryInterstitial.isLoaded()) {
                showPrimaryAd();
            } else if (backupInterstitial.isLoaded()) {
                showBackupAd();
            } else if (facebookAdReady) {
                facebookInterstitial.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Numbers outside 1 to 7 match no case, so nothing opens.
     */
    public void openPage(int pageNo) {
        switch (pageNo) {
            case 1:
                openActivity(Search.class);
                break;

            case 2:
                openActivity(CallLogs.class);
                break;

            case 3:
                openActivity(CallBlock.class);
                break;

            case 4:
                openActivity(Contacts.class);
                break;

            case 5:
                openActivity(STDcodes.class);
                break;

            case 6:
                openActivity(ISDcodes.class);
                break;

            case 7:
                openActivity(PreferenceClass.class);
                break;

        }
    }

    public void openActivity(Class<?> cls) {

        // startActivity is the activity's own, so the application context here only supplies the
        // package for the explicit intent.
        Intent mIntent = new Intent(getApplicationContext(), cls);
        startActivity(mIntent);
    }

    /**
     * Each call inflates and adds another native_ad_layout to the container and creates a new
     * NativeAd. Its error callback moves to loadUnifiedAd, whose failures lead to
     * loadBackupUnifiedAd and then back here.
     */
    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        nativeAd = new NativeAd(getApplicationContext(), getResources().getString(R.string.fb_native_id));
        nativeAd.setAdListener(new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadUnifiedAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // On load, the container is shown; if the fbAdLayout lookup or visibility change
                // throws, the view is unregistered and binding continues anyway.
                nativeAdContainer.setVisibility(View.VISIBLE);
                try {
                    fbAdLayout = (RelativeLayout) findViewById(R.id.adfblay);
                    fbAdLayout.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    nativeAd.unregisterView();
                }

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
                // All four views come from the inflated nativeAdView, so they must exist in
                // native_ad_layout or the calls below throw.
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);


                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                // A new AdChoicesView is added on every load, in the same container.
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);

                adChoicesContainer.addView(adChoicesView);

                // You can use the following to specify the clickable areas.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is registered as clickable; the media and icon
                // views are passed for rendering.
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    public void showBackupAd() {
        if (backupInterstitial.isLoaded()) {
            backupInterstitial.show();
        }
    }

    /**
     * Requests an AdMob unified native ad from the primary native unit. On success the result is
     * shown in fl_adplaceholder; on failure the backup unit is tried.
     */
    public void loadUnifiedAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(HomePage.this, getResources().getString(R.string.admob_native_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated with a null parent, and its layout params are applied when it is added
                // to the frame below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                // Clearing the placeholder first keeps exactly one native ad in it when several
                // loads succeed.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        com.google.android.gms.ads.AdLoader adLoader =
                builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Fall back to the backup ad unit.
                        loadBackupUnifiedAd();
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Same as loadUnifiedAd but with the backup native unit; on failure it restarts the chain at
     * the Facebook native ad.
     */
    private void loadBackupUnifiedAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(HomePage.this, getResources().getString(R.string.admob_native_backup_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        com.google.android.gms.ads.AdLoader adLoader =
                builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Fall back to the Facebook native ad.
                        loadNativeAd();
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the asset views with the ad view before binding, then fills each asset. A missing
     * body or call to action becomes INVISIBLE and keeps its space, while a missing icon becomes
     * GONE and collapses. The headline is always set, so the ad must supply one.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets that the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to the view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();

        // Video callbacks are attached only for video ads, and onVideoEnd just defers to the
        // default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

}
