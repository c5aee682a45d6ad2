/*
 * Order matters at the end of onHandleIntent: the token, the instance id, the device model and the
 * app name go to UserFunctions.register on the IntentService worker thread. The outcome is then
 * written to the default preferences. Only after that is REGISTRATION_COMPLETE broadcast, so a
 * receiver can read the flag.
 */
package com.talratec.friedrecipes;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;

/**
 * Takes this install's push token, registers the device with the push server and broadcasts
 * Constants.REGISTRATION_COMPLETE. Constants.SENT_TOKEN_TO_SERVER says whether the server took it.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Starts false, so any exception in the try block, such as a failed request, a reply that
		// is not JSON or a reply without Constants.SUCCESS, is stored as not sent.
		boolean sent = false;
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(getPackageName(),
					GoogleCloudMessaging.INSTANCE_ID_SCOPE);
			String reply = new UserFunctions().register(Build.MODEL,
					instanceID.getId(), token, "Android", getPackageName(),
					getString(R.string.app_name));
			sent = new JSONObject(reply).getInt(Constants.SUCCESS) == 1;
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
		}
		// apply updates the in-memory preferences at once, so the flag is readable by the time the
		// broadcast below is handled.
		sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, sent).apply();
		sendBroadcast(new Intent(Constants.REGISTRATION_COMPLETE));
	}
}
