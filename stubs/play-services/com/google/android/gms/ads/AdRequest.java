// Stand-in for Google Play services' ads (no ad network here): an ad request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
