/*
 * Alternate home screen on the same layout. It loads its own interstitial and shows it as soon as
 * it arrives. Its two buttons open RecipeList when internet is available, without waiting on the
 * ad.
 */
package com.talratec.friedrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener {

	InterstitialAd interstitialAd;

	Button btnPopular, btnFavourite;

	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		// for interstital ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// onAdLoaded shows the ad the moment it arrives, and a failed load is ignored, so no retry
		// happens.
		interstitialAd.setAdListener(new ToastAdListener(this) {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});

		btnPopular = (Button) findViewById(R.id.btnPopoular);
		btnFavourite = (Button) findViewById(R.id.btnFavourite);
		// listner
		btnPopular.setOnClickListener(this);
		btnFavourite.setOnClickListener(this);

	}

	public void onClick(View v) {
		Intent next = null;
		switch (v.getId()) {
		// Only Flag is sent, so RecipeList's read of the "ad" extra falls back to 0.
		case R.id.btnPopoular:
			next = new Intent(this, RecipeList.class);
			next.putExtra("Flag", 1);
			break;

		case R.id.btnFavourite:
			next = new Intent(this, RecipeList.class);
			next.putExtra("Flag", 0);
			break;

		}
		Utility obj = new Utility();
		// Without a connection the user stays on this screen and only sees the toast.
		if (obj.isInternetAvailable(MainActivity.this)) {
			startActivity(next);
		} else {
			Toast.makeText(getApplicationContext(),
					"Please check Internet Connection First", Toast.LENGTH_LONG).show();
		}
	};
}
