// Stand-in for Google Play services' ads: an interstitial that never loads, since there is no ad
// network here; loadAd reports the failure to the listener set at that moment.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
