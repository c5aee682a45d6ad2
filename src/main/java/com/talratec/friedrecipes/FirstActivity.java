/*
 * Home screen that opens a Facebook page, starts a one-time GCM registration when Google Play
 * services is present, and sends its two buttons to RecipeList. onCreate registers a receiver that
 * only logs the sentTokenToServer preference, and onDestroy unregisters it. On a click with
 * internet, the interstitial held statically by Splash_Screen is shown first if it has loaded.
 * When that ad closes, its listener loads a fresh ad and starts the Intent kept in the next field.
 * If no ad has loaded, the list opens at once. The "adids" preferences file is shared with
 * Splash_Screen and RecipeList.
 */
package com.talratec.friedrecipes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class FirstActivity extends Activity implements View.OnClickListener {

	ProgressDialog pDialog;
	/**
	 * Kept as a field rather than a local because onAdClosed runs after onClick has returned and
	 * still needs the chosen Intent.
	 */
	Intent next = null;
	Button btnPopular, btnFavourite, btnFblike;
	SharedPreferences shp;
	AdView mAdView;

	protected BroadcastReceiver mRegistrationBroadcastReceiver;
	protected String TAG = FirstActivity.class.getSimpleName();

	protected static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		// Same preferences file in which Splash_Screen stores the ad unit ids; here it also
		// records gcmstatus.
		shp = getSharedPreferences("adids", MODE_PRIVATE);

		btnFblike = (Button) findViewById(R.id.btnFBLike);

		// Calling fb page
		btnFblike.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent;
				try {

					// getPackageInfo throws NameNotFoundException when the Facebook app is not
					// installed, so the catch below falls back to the web page for the same page
					// id.
					FirstActivity.this.getPackageManager()
							.getPackageInfo("com.facebook.katana", 0);

					intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("fb://page/"
									+ getString(R.string.fb_page_id)));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://facebook.com/"
									+ getString(R.string.fb_page_id)));
				}
				startActivity(intent);
			}
		});

		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				boolean sentToken = sharedPreferences.getBoolean(
						"sentTokenToServer", false);
				if (sentToken) {
					Log.d(TAG, "GCM Registration token sent");
				} else {
					Log.d(TAG, "GCM registration fail");
				}
			}
		};
		// Must stay paired with the unregisterReceiver call in onDestroy; the receiver only logs
		// whether the token was sent.
		registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(
				Constants.REGISTRATION_COMPLETE));
		if (checkPlayServices()) { // check if the device has google play
									// services installed or not
			// Start IntentService to register this application with GCM.
			if (shp.getString("gcmstatus", "").equals(""))// check if the
															// registration was
															// not started yet
			{
				// A missing gcmstatus reads as the default, so the service starts only on the
				// first launch; committing "Register" skips it on every later launch, whatever the
				// registration result.
				Intent intent_FHR = new Intent(this,
						RegistrationIntentService.class);
				startService(intent_FHR);
				SharedPreferences.Editor ed = shp.edit();
				ed.putString("gcmstatus", "Register");// remember the
														// registration status
				ed.commit();

			}

		}

		btnPopular = (Button) findViewById(R.id.btnPopoular);
		btnFavourite = (Button) findViewById(R.id.btnFavourite);
		// listner
		btnPopular.setOnClickListener(this);
		btnFavourite.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * check device support google play or not if support then display true else
	 * false
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Any result other than SUCCESS returns false: a recoverable error shows Google's dialog
		// with request code 9000, and any other error finishes this activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Flag 1 makes RecipeList list every recipe, while Flag 0 lists only rows whose
		// isfavourite is "1".
		case R.id.btnPopoular:
			next = new Intent(this, RecipeList.class);
			next.putExtra("Flag", 1);
			next.putExtra("ad", 1);
			break;

		case R.id.btnFavourite:
			next = new Intent(this, RecipeList.class);
			next.putExtra("Flag", 0);
			next.putExtra("ad", 1);
			break;

		}
		Utility obj = new Utility();
		if (obj.isInternetAvailable(FirstActivity.this)) {
			// When the ad is shown, the list is opened only later, from onAdClosed.
			if (Splash_Screen.interstitialAd.isLoaded()) {
				Splash_Screen.interstitialAd.show();
			} else {
				startActivity(next);
				finish();
			}

			// Set after show() on every click. onAdClosed loads a new ad for the next click before
			// starting the stored Intent, and a failed load simply requests another ad.
			Splash_Screen.interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
				}

				public void onAdFailedToLoad(int error) {
					// load a new interstitial ad if the previous one failed
					Splash_Screen.interstitialAd.loadAd(new AdRequest.Builder()
					.build());
				}

				public void onAdClosed() {
					Splash_Screen.interstitialAd.loadAd(new AdRequest.Builder()
					.build());

					startActivity(next);
										
					finish();
				}
			});

		} else {

			Toast.makeText(getApplicationContext(),
					"Please check Internet Connection First", Toast.LENGTH_LONG).show();
		}
	}
}
