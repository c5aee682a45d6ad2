// Stand-in for Google Play services' push messaging: the scope of a push token.
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
	public static final String INSTANCE_ID_SCOPE = "GCM";

	private GoogleCloudMessaging() {
	}
}
