/* Stand-in for the AppBrain SDK (no ad service here): records what it is asked. */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

	private static final AdService ads = new AdService();

	public static void init(Context context) {
		Log.i("AppBrain", "init");
	}

	public static AdService getAds() {
		return ads;
	}
}
