/*
 * Hosts the libgdx game on Android and carries out the platform requests the game makes through
 * IActivityRequestHandler: interstitial ads, Google Analytics events and screen views, opening web
 * pages and the AppBrain offer wall. Each interface method only posts a message to one Handler,
 * and handleMessage then dispatches on the message's what value. The real work therefore runs on
 * the thread that created the activity, not on the caller's thread. The interstitial and its
 * listener are set up in onCreate before the game starts, and the analytics tracker that later
 * level and offer-wall messages use is created by the INIT_ANALYTICS message.
 */
package com.valvinex.ninjazombie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.appbrain.AppBrain;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler{
	
	private InterstitialAd interstitialAd;
    /**
     * Status text of the interstitial: "loading..." when a load is requested, then "ad loaded" or
     * "Failed to load ad" from the listener, and "ad not loaded" each time a show is requested,
     * whether or not an ad is then shown.
     */
    public String loadStatus;
    
    private static final String LOG_TAG = "InterstitialSample";
    
    // Put your Ad Unit ID here.
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Message codes for handleMessage are all below 10, because any what value of 10 or more is
     * read as a level code and routed to SEND_LEVELCODE.
     */
    private final int LOAD_AD = 0;
    private final int SHOW_AD = 1;
    private final int INIT_ANALYTICS = 2;
    private final int FACEBOOK_PAGE = 3;
    private final int RATE_PAGE = 4;
    private final int OFFERWALL = 5;
    private final int SEND_LEVELCODE = 15;
    
    /**
     * Null until initAnalyticsExecute runs, and sendLevelCode and gotToOfferWall use it, so the
     * INIT_ANALYTICS message has to be handled before theirs.
     */
    public Tracker tracker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        
        // Initialised here so that gotToOfferWall can later fetch AppBrain's ads.
        AppBrain.init(this); 
        
        // Listen for ad events
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                String message = "onAdLoaded";
                Log.d(LOG_TAG, message);
                loadStatus = "ad loaded";
            }

            @Override
            public void onAdFailedToLoad(int reason) {
                // The numeric reason is turned into text only for the log; the status just records
                // the failure.
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(reason));
                Log.d(LOG_TAG, message);
                loadStatus = "Failed to load ad";
            }
        });
        
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Asks the libgdx backend for an OpenGL ES 1.x context instead of 2.0.
		cfg.useGL20 = false;

		// Create the libgdx View
		initialize(new NinjaZombieMain(this), cfg);
    }
    
    @Override
    public void loadInterstitial() {
    	// Only queues the request; the ad is built and loaded when the handler reaches LOAD_AD.
    	handler.sendEmptyMessage(LOAD_AD);
    }
    
    @Override
    public void showInterstitial() {
        handler.sendEmptyMessage(SHOW_AD);
    }
    
    /**
     * Maps the four AdRequest error constants to readable text; any other code leaves the reason
     * empty.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
    
    @Override
    public void initAnalytics(){
    	handler.sendEmptyMessage(INIT_ANALYTICS);
    }
    
    @Override
    public void goToFacebookPage(){
    	handler.sendEmptyMessage(FACEBOOK_PAGE);
    }
    
    @Override
    public void goToRatePage(){
    	handler.sendEmptyMessage(RATE_PAGE);
    }
    
    @Override
    public void goToOfferWallClick(){
    	handler.sendEmptyMessage(OFFERWALL);
    }
    
    @Override
    public void sendLevelToAnalytics(Integer levelCode){
    	// The level code itself becomes the message's what value, so only codes of 10 or more
    	// reach SEND_LEVELCODE; the game's codes such as 1005 do.
    	handler.sendEmptyMessage(levelCode);
    }
    
    /**
     * Created in a field initialiser, so it is bound to the looper of the thread that constructs
     * the activity and handles requests in the order they were sent.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        	// Codes of 10 and above are level codes
        	int code = 0;
        	// Example: what 1 stays SHOW_AD, while what 1005 becomes SEND_LEVELCODE and 1005
        	// itself is still read from msg.what below.
        	if (msg.what < 10){
        		code = msg.what;
        	}else{
        		code = SEND_LEVELCODE;
        	}
        	
            switch (code) {
                case LOAD_AD: {
                    loadStatus = "loading...";
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("830043908864")   // Test device
                            .build();
                    interstitialAd.loadAd(adRequest);
                    break;
                }
                case SHOW_AD: {
                	loadStatus = "ad not loaded";
                    // An ad is shown only once its load has finished; otherwise the call is just
                    // logged, so a load must have completed first.
                    if (interstitialAd.isLoaded()) {
                    	interstitialAd.show();
                    } else {
                        Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
                    }
                    break;
                }
                
                case INIT_ANALYTICS: {
                    initAnalyticsExecute();
                    break;
                }
                case FACEBOOK_PAGE: {
                	goToFacebookPageExecute();
                	break;
                }
                case RATE_PAGE: {
                	goToRatePageExecute();
                	break;
                }
                case OFFERWALL: {
                	gotToOfferWall();
                	break;
                }
                case SEND_LEVELCODE: {
                  	// Passes the raw what value, not the routing code 15.
                  	sendLevelCode(msg.what);
                  	break;
                  }
            }
        }
    };
    
    
    
    
    
    public void initAnalyticsExecute(){
    	EasyTracker.getInstance(this).activityStart(this);
        tracker = GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
        tracker.send(MapBuilder.createEvent("test_category",     // Event category (required)
                "test_action",   // Event action (required)
                "test_label",    // Event label
                null)            // Event value
                .build());
        // Sets the screen name on the tracker, so this app view and later hits are reported under
        // it.
        tracker.set("&cd", "Home Screen");
        tracker.send(MapBuilder.createAppView().build());
    }
    
    public void sendLevelCode(Integer levelCode){
    	String code = String.valueOf(levelCode);
    	
    	// The level code becomes the screen name, e.g. level 1005 is reported as a view of screen
    	// "1005", and it stays set for later hits.
    	tracker.set("&cd", code);
    	tracker.send(MapBuilder.createAppView().build());
    }
    
    public void goToFacebookPageExecute(){
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Sample-Game/000000000000000?fref=ts")));
    }
    
    public void goToRatePageExecute(){
    	// Get current Context.
    	Context c = getApplicationContext();

    	// Start new Intent.
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + c.getPackageName())));
    }
    
    public void gotToOfferWall(){
    	tracker.send(MapBuilder.createEvent("offerwall_clicked_category",     // Event category (required)
                "offerwall_clicked_action",   // Event action (required)
                "offerwall_clicked_label",    // Event label
                null)            // Event value
                .build());
    	// The offer-wall click is recorded before AppBrain's interstitial is shown.
    	AppBrain.getAds().showInterstitial(this);
    }
}
