/*
 * Stand-in for StartApp's ad SDK, which no registry serves: only the calls that
 * com.sellelor.supersignal.MainActivity makes. It serves no ads and keeps no consent.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
	}

	public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
	}
}
