/*
 * Builds Android intents that open store pages, send a feedback mail, and share either the app
 * link or one recipe as text. The constructor keeps the context and a list position per instance,
 * but puts the three recipe lists in static fields. So each new instance replaces the lists that
 * every earlier instance reads. Only sharetext uses the lists, reading the title and description
 * at the stored position.
 */
package com.talratec.friedrecipes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class socialsharing {
	
	/**
	 * Static, so these hold whatever lists the most recent constructor call passed in.
	 */
	public static ArrayList<String> recipedesc,recipeid,recipetitle;
	Context context;
	int position;
	
	socialsharing(Context cc, ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> descs, int index){
		context = cc;
		recipedesc = descs;
		recipeid = ids;
		recipetitle = titles;
		position = index;
	}
	public void moreapp(){
		Uri uri = Uri.parse(context.getString(R.string.this_account));
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	    	context.startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	    	context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(context.getString(R.string.this_account))));
	    }
	}
	
	public void moremsgapp(){
		Uri uri = Uri.parse(context.getString(R.string.parag_account));
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	    	context.startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	    	context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(context.getString(R.string.parag_account))));
	    }
	}

	public void feedback(){
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("email/html");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.mail_feedback_subject)+context.getString(R.string.app_name));
		// EXTRA_EMAIL needs a String array even for a single recipient address.
		sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.res_mail_id)});
		sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.mail_body));
		// Wrapping the intent in a chooser lets the user pick the mail app each time.
		context.startActivity(Intent.createChooser(sharingIntent, "feed back"));
	}
	
	public void rateapp(){
		// The store address is the appurl string with the package name appended; shareapp builds
		// its link the same way.
		Uri uri = Uri.parse(context.getString(R.string.appurl) + context.getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	    	context.startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	    	context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(context.getString(R.string.appurl) + context.getPackageName())));
	    }	
	}

	public void shareapp(){
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/*");
		sharingIntent.putExtra(Intent.EXTRA_TEXT,
				"\t\t\n\n" + context.getString(R.string.app_name) + "\n" + context.getString(R.string.appurl)
						+ context.getPackageName());
		context.startActivity(Intent.createChooser(sharingIntent, "share app"));
	}
	
	public void sharetext() {
		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/*");
		// position must be a valid index in both recipetitle and recipedesc, or get throws. The
		// text holds the title, a dashed rule, the description, a blank line, the app name and the
		// store link.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "\t\t" + recipetitle.get(position) + "\n------------------\n" + recipedesc.get(position)
				+ "\n\n" + context.getString(R.string.app_name) + "\n" + context.getString(R.string.appurl) + context.getPackageName());
		context.startActivity(Intent.createChooser(sharingIntent, "Share Message using"));
	}

}
