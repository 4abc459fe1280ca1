/* Stand-in for the AppBrain SDK's ad service: records each interstitial request. */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	public void showInterstitial(Context context) {
		Log.i("AppBrain", "interstitial (offer wall) asked for");
	}
}
