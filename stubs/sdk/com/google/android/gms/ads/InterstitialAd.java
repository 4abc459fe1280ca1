/* Stand-in for Google Mobile Ads' InterstitialAd (no ad service here): a load fills at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Ignores the request and reports a fill at once; the library loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		Log.i(TAG, "load asked for " + adUnitId + ", filled");
		loaded = true;
		if (adListener != null) adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i(TAG, "shown, ad used up");
		loaded = false;
	}
}
