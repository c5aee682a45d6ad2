package com.talratec.friedrecipes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad listener that, when an ad fails to load, fetches fresh ad ids from the server and caches them
 * in the "adids" preferences.
 */
public class ToastAdListener extends AdListener {
	
	String ad_b,ad_i;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	private Context mContext;
	SharedPreferences shp;
	
	public ToastAdListener(Context mContext) {
		this.mContext = mContext;
		// Mode 0 is MODE_PRIVATE, so the cached ids are readable only by this app.
		shp = this.mContext.getSharedPreferences("adids", Context.MODE_PRIVATE);
	}
	
	public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    	// Any load failure triggers a refresh of the ad ids from the server
    	switch (errorCode)  {
    	default:
    		// Every error code falls through to default, so each failure starts a new fetch and
    		// shows its own dialog.
    		new LoadAdIds().execute();
    	}
    }

    public void onAdOpened() {
        
    }

    public void onAdClosed() {
        
    }

    public void onAdLeftApplication() {
        
    }
    
    class LoadAdIds extends AsyncTask<String, String, String> {
    	// one dialog per fetch, so each fetch dismisses the one it showed
    	private ProgressDialog pDialog;

    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Needs a Context that can host a dialog; a non-activity context cannot show it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Sorry Server Not Responding Please Try Again After Some Time...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

    	@Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting JSON string from URL
            JSONObject json_ad = jParser.makeHttpRequest(mContext.getResources().getString(R.string.ids_url), "GET", params);

            // Check your log cat for JSON response
            Log.d("All ids: ", json_ad.toString());

            try {
            	
            	// The casts expect string values; a non-string "b" or "i" throws
            	// ClassCastException, which this catch does not handle.
            	ad_b = (String) json_ad.get("b");
            	ad_i = (String) json_ad.get("i");
            	
            } catch (JSONException e) {
                e.printStackTrace();
                // Toasts must be shown on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                	public void run() {
                		Toast.makeText(mContext, "Some Error Please Try Again..", Toast.LENGTH_SHORT).show();
                	}
                });
            }

            return null;
        }

    	@Override
        protected void onPostExecute(String file_url) {
        	pDialog.dismiss();
        	// Only ad_i is checked, so a null ad_b can still be written when ad_i is present.
        	if(ad_i != null){
        		SharedPreferences.Editor ed = shp.edit();
        		ed.putString("ad_b", ad_b);
        		ed.putString("ad_i", ad_i);
        		// commit writes synchronously on the main thread; the result is ignored.
        		ed.commit();
        	}
        }
        
    }
    
}
