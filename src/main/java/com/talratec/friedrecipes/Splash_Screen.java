package com.talratec.friedrecipes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen. It makes sure both ad unit ids are stored in "adids" before FirstActivity opens,
 * fetching them when either is missing.
 */
public class Splash_Screen extends Activity {

	/**
	 * Static so FirstActivity can show and reload the same instance. Replaced in onPostExecute
	 * once fresh ids arrive.
	 */
	static InterstitialAd interstitialAd;

	// Connectivity manager to check the network

	ConnectivityManager cm;

	NetworkInfo netInfo;
	SharedPreferences shp;

	// Progress Dialog
	private ProgressDialog pDialog;

	// JSON parser class
	JSONParser jParser = new JSONParser();

	String ad_b, ad_i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash__screen);

		shp = getSharedPreferences("adids", MODE_PRIVATE);

		interstitialAd = new InterstitialAd(this);
		// The id is empty until one has been stored. After a fetch, onPostExecute builds a new
		// instance.
		interstitialAd.setAdUnitId(shp.getString("ad_i", ""));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// Getting ConnectivityManager to check Internet connection
		cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Getting Network Info
		netInfo = cm.getActiveNetworkInfo();

		// Checking Internet Connection
		boolean isInternetPresent = false;
		// Counts as online only when a network exists, is connected and is available.
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			isInternetPresent = true;

		}

		// If Internet connection not available, show alert dialog and finish
		// Activity
		if (!isInternetPresent) {
			// Create Builder
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setMessage("Please Check Your Internet Connection");
			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alert.show();
			// Stops the rest of onCreate. The splash stays up until OK is pressed, which finishes
			// it.
			return;
		} else {

			// checking ids are there in shared preference or not
			if (!(shp.getString("ad_i", "").equals(""))
					&& !(shp.getString("ad_b", "").equals(""))) {

				Thread background = new Thread() {
					public void run() {
						try {
							// Fixed 5-second splash, which also gives the interstitial time to
							// load.
							sleep(5 * 1000);
							// Create intent
							Intent i = new Intent(getBaseContext(),
									FirstActivity.class);

							// Set Intent on Start
							startActivity(i);
							finish();

						} catch (Exception e) {
							e.printStackTrace();
							finish();
						}
					}
				};

				background.start();

			} else {

				// user currently does not have any shared pref of id and making
				// there new request
				new LoadAdIds().execute();

			}
		}
	}

	//class LoadAdIds extending asynctask
	class LoadAdIds extends AsyncTask<String, String, String> {
		
		@Override
		// before background task show the progress dialog
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Splash_Screen.this);
			pDialog.setMessage("Setting Environment... Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		// do in background
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json_ad = jParser.makeHttpRequest(getResources()
					.getString(R.string.ids_url), "GET", params);

			// Check your log cat for JSON reponse
			Log.d("All ids: ", json_ad.toString());

			try {
				ad_b = (String) json_ad.get("b");
				ad_i = (String) json_ad.get("i");

			} catch (JSONException e) {
				e.printStackTrace();
				// toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Splash_Screen.this,
								"Some Error Please Try Again..", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			// The result is unused; the ids reach onPostExecute through the ad_b and ad_i fields.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting the ids
			pDialog.dismiss();
			// "b" is read before "i", so a non-null ad_i means both were read. Otherwise nothing
			// is stored and the splash stays open.
			if (ad_i != null) {
				SharedPreferences.Editor ed = shp.edit();
				ed.putString("ad_b", ad_b);
				ed.putString("ad_i", ad_i);
				ed.commit();

				// configing the ads value
				interstitialAd = new InterstitialAd(Splash_Screen.this);
				interstitialAd.setAdUnitId(shp.getString("ad_i", ""));
				interstitialAd.loadAd(new AdRequest.Builder().build());
				// waiting 5 sec for ads to load, without holding the main thread
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// starting the first intent
						Intent i = new Intent(Splash_Screen.this, FirstActivity.class);

						// Set Intent on Start
						startActivity(i);
						finish();
					}
				}, 5000);
			}

		}

	}
}
