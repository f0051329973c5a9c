/*
 * Stand-in for StartApp's banner listener, which no registry serves: the callbacks that
 * com.sellelor.supersignal.MainActivity.BannerAdListener overrides.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

	void onReceiveAd(View view);

	void onFailedToReceiveAd(View view);

	void onClick(View view);
}
