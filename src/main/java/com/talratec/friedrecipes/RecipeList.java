package com.talratec.friedrecipes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists one table, either all rows (Flag 1) or only favourites (Flag 0). The rows go into public
 * static lists that are indexed by list position.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecipeList extends Activity implements AdapterView.OnItemClickListener

{
	DatabaseHelper myDbHelper;
	Cursor c;
	ListView lvList;
	Bundle b;
	int flag, ad;
	AdView mAdView;
	SharedPreferences shp;

	String[] columns;


	// values in arraylist
	public static ArrayList<String> recipeid = new ArrayList<String>();
	public static ArrayList<String> recipetitle = new ArrayList<String>();
	public static ArrayList<String> recipedesc = new ArrayList<String>();
	public static ArrayList<String> isfavourite = new ArrayList<String>();

	// sharing app parameter
	int position;

	// columm name ,table name,db name

	String DB_NAME, TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE;

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_list);
		//receiving the intent
		b = getIntent().getExtras();
		// The activity must be started with an extras bundle. A missing "Flag" reads as 0 and
		// shows favourites; a missing "ad" reads as 0.
		flag = b.getInt("Flag");
		ad = b.getInt("ad");

		// for banner ad
		shp = getSharedPreferences("adids", MODE_PRIVATE);

		

		LinearLayout ll = (LinearLayout) findViewById(R.id.llads);
		Log.i("crystal", shp.getString("ad_b", ""));

		mAdView = new AdView(this);
		// Banner unit id fetched by Splash_Screen. It is empty if no id has been stored.
		mAdView.setAdUnitId(shp.getString("ad_b", ""));

		mAdView.setAdSize(AdSize.SMART_BANNER);
		ll.addView(mAdView);

		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		// Code for Action Bar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);

		ColorDrawable colorDrawable = new ColorDrawable(
				Color.parseColor("#fc7404"));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setTitle(R.string.app_name);
		actionBar.show();
		//getting table name, column name from xml
		DB_NAME = getResources().getString(R.string.DB_NAME);
		TABLE_RECIPES = getResources().getString(R.string.TABLE_VALENTINE);
		ID = getResources().getString(R.string.ID);
		TITLE = getResources().getString(R.string.TITLE);
		DESC = getResources().getString(R.string.DESC);
		IS_FAVOURITE = getResources().getString(R.string.IS_FAVOURITE);
		lvList = (ListView) findViewById(R.id.lvList);

		// check the flage is 1 or 0.here 1 for popular and 0 for isfavourite
		if (flag == 1)

		{
			// the method which copy your database from assets folder to your device.
			myDbHelper = new DatabaseHelper(this, DB_NAME, TABLE_RECIPES, ID,
					TITLE, DESC, IS_FAVOURITE);

			try {
				// create  a database 
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				// open the database read and write toevery thing 
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			// A null projection returns every column, but the loop reads indexes 0 to 3. The
			// table's column order must therefore be id, title, description, favourite flag.
			c = myDbHelper.query(TABLE_RECIPES, null, null, null, null, null,
					null);

			recipeid.clear();

			recipetitle.clear();
			recipedesc.clear();

			isfavourite.clear();

			// After clear(), the cursor position always equals the list size, so add(position, …)
			// appends. For example, row 0 goes to index 0 and row 1 to index 1. An empty result
			// leaves all four lists empty.
			if (c.moveToFirst()) {
				do {
					// retrieve associate string from c cursor object to data
					recipeid.add(c.getPosition(), c.getString((0)));
					recipetitle.add(c.getPosition(), c.getString((1)));

					recipedesc.add(c.getPosition(), c.getString((2)));

					isfavourite.add(c.getPosition(), c.getString((3)));

				} while (c.moveToNext());
			}
			c.close();
			myDbHelper.close();

			MyAdapter myAdapter = new MyAdapter(RecipeList.this, recipeid,
					recipetitle, isfavourite);
			myAdapter.notifyDataSetChanged();

			lvList.setAdapter(myAdapter);

		} else if (flag == 0)// for favourite table
		{
			
			// the method which copy your database from assets folder to your device.
			myDbHelper = new DatabaseHelper(this, DB_NAME, TABLE_RECIPES, ID,
					TITLE, DESC, IS_FAVOURITE);

			try {
				// create  a database 
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				// open the database read and write toevery thing 
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			// Explicit projection, so indexes 0 to 3 are id, title, description and flag whatever
			// the table order.
			String[] column = new String[] { ID,TITLE, DESC, IS_FAVOURITE };

			// The column is named literally here, so the filter matches only when IS_FAVOURITE's
			// resource value is "isfavourite".
			String whereClause = "isfavourite = ?";
			// Passed as a bound argument. Favourites are the rows whose flag is "1".
			String whereArgs[] = { "1" };

			c = myDbHelper.query(TABLE_RECIPES, column, whereClause,
					whereArgs, null, null, null);

			recipeid.clear();
			recipetitle.clear();
			recipedesc.clear();
			isfavourite.clear();

			Log.i("Count", String.valueOf(c.getCount()));

			if (c.moveToFirst()) {
				do {
					// retrieve associate string from c cursor object to data
					
					recipeid.add(c.getPosition(), c.getString((0)));
					recipetitle.add(c.getPosition(), c.getString((1)));
					recipedesc.add(c.getPosition(), c.getString((2)));
					isfavourite.add(c.getPosition(), c.getString((3)));

				} while (c.moveToNext());
			}
			c.close();
			myDbHelper.close();
			//call the adpater which know what you want to show in list view
			FavoriteDataListViewBaseAdapter favoriteBaseAdapter = new FavoriteDataListViewBaseAdapter(
					RecipeList.this, recipeid, recipetitle, isfavourite);

			favoriteBaseAdapter.notifyDataSetChanged();

			lvList.setAdapter(favoriteBaseAdapter);
		}
		lvList.setOnItemClickListener(this);
	}

	// it just get the position of the listview when click to it which is used
	// as the key in other class
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(RecipeList.this, DisplayDetailActivity.class);
		i.putExtra("key_position", position);
		i.putExtra("Flag", flag);
		startActivity(i);
		finish();
	}

	// for selection on menu item
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_feed_back:
			socialsharing sobj2 = new socialsharing(RecipeList.this,
					recipeid, recipetitle, recipedesc, position);
			sobj2.feedback();

			break;

		case R.id.action_more_apps:
			socialsharing sobj1 = new socialsharing(RecipeList.this,
					recipeid, recipetitle, recipedesc, position);
			sobj1.moreapp();

			break;

		case R.id.action_rate_app:
			socialsharing sobj3 = new socialsharing(RecipeList.this,
					recipeid, recipetitle, recipedesc, position);
			sobj3.rateapp();
			break;

		case R.id.action_share_app:

			socialsharing sobj4 = new socialsharing(RecipeList.this,
					recipeid, recipetitle, recipedesc, position);
			sobj4.shareapp();

			break;
		case R.id.action_more_messages_apps:
			socialsharing sobj5 = new socialsharing(RecipeList.this,
					recipeid, recipetitle, recipedesc, position);
			sobj5.moremsgapp();

			break;

		case android.R.id.home:
			return false;

		default:
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	// for  go back to previous activity
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, FirstActivity.class);
		startActivity(i);
	}

	// for top menu
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.layout_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
