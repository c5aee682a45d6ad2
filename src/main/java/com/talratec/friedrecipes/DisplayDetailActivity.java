/*
 * Shows one recipe at a time with previous and next arrows, a favourite heart button and a banner
 * ad, and offers share, rate, feedback and more-apps menu actions. onCreate reads a list position
 * and a Flag from the launching intent. With Flag 1 it loads every row of the recipe table, and
 * with Flag 0 only rows whose isfavourite column is 1, into four static parallel lists indexed
 * alike. getMessage then renders the entry at the field position, and the arrow and heart click
 * handlers change position or the favourite column and re-render. Leaving through home or back
 * starts RecipeList with the same Flag.
 */
package com.talratec.friedrecipes;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Suppresses lint's API-level warnings for the ActionBar calls made below.
 */
@SuppressLint("NewApi")
public class DisplayDetailActivity extends Activity implements
		ActionBar.OnNavigationListener {

	TextView tv_title, tv_des;
	Button left, right, fav;
	/**
	 * position is the index into the parallel lists being shown; flag is 1 for all recipes and 0
	 * for favourites; likeOrUnlike holds the shown row's favourite value, 0 or 1.
	 */
	int position, flag, likeOrUnlike;
	SharedPreferences shp;
	AdView mAdView;
	/**
	 * Database, table and column names, read from string resources in onCreate and passed to every
	 * DatabaseHelper built here.
	 */
	String DB_NAME, TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE;
	/**
	 * Static parallel lists where index i in each describes the same recipe; being static they
	 * outlive this activity and are reachable from other classes, so onCreate clears them before
	 * reloading.
	 */
	public static ArrayList<String> recipeid = new ArrayList<String>();
	public static ArrayList<String> recipetitle = new ArrayList<String>();
	public static ArrayList<String> recipedesc = new ArrayList<String>();
	public static ArrayList<String> isfavourite = new ArrayList<String>();
	Cursor c;
	Intent next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaymsgactivity);

		// The banner's ad unit id is read from the "adids" preferences under "ad_b", and an empty
		// string is used when nothing was stored there.
		shp = getSharedPreferences("adids", MODE_PRIVATE);

		// //////////////////////////////////AdBanner////////////////////////////
		LinearLayout ll = (LinearLayout) findViewById(R.id.llads);
		mAdView = new AdView(this);
		mAdView.setAdUnitId(shp.getString("ad_b", ""));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		ll.addView(mAdView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		tv_title = (TextView) findViewById(R.id.textView1);

		tv_des = (TextView) findViewById(R.id.textView2);

		left = (Button) findViewById(R.id.button1);

		right = (Button) findViewById(R.id.button2);

		fav = (Button) findViewById(R.id.button3);

		// getActionBar needs a theme that provides an action bar; with home-as-up enabled, tapping
		// the app icon arrives in onOptionsItemSelected as android.R.id.home.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#fc7404"));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setTitle(R.string.app_name);
		actionBar.show();

		recipeid.clear();
		recipetitle.clear();
		recipedesc.clear();
		isfavourite.clear();

		// Both extras are required: getExtras returns null when the intent carries none, and
		// getInt returns 0 for a missing key, which would select the favourites branch.
		position = getIntent().getExtras().getInt("key_position");
		flag = getIntent().getExtras().getInt("Flag");

		DB_NAME = getResources().getString(R.string.DB_NAME);
		TABLE_RECIPES = getResources().getString(R.string.TABLE_VALENTINE);

		ID = getResources().getString(R.string.ID);
		TITLE = getResources().getString(R.string.TITLE);
		DESC = getResources().getString(R.string.DESC);
		IS_FAVOURITE = getResources().getString(R.string.IS_FAVOURITE);

		// Flag 1 browses every recipe in the table.
		if (flag == 1) {
			recipeid.clear();
			recipetitle.clear();
			recipedesc.clear();
			isfavourite.clear();

			DatabaseHelper myDbHelper = new DatabaseHelper(this, DB_NAME,
					TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE);
			try {
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			c = myDbHelper.query(TABLE_RECIPES, null, null, null, null, null,
					null);

			// Columns are read by index, so the table's column order must be id, title,
			// description, favourite. The lists are empty here, so adding at c.getPosition()
			// appends rows in cursor order.
			if (c.moveToFirst()) {
				do {
					recipeid.add(c.getPosition(), c.getString(0));
					recipetitle.add(c.getPosition(), c.getString(1));
					recipedesc.add(c.getPosition(), c.getString(2));
					isfavourite.add(c.getPosition(), c.getString(3));
				} while (c.moveToNext());
			}
			c.close();
			myDbHelper.close();

			// Renders the starting entry; position must lie from 0 to size - 1 or the list reads
			// throw.
			getMessage(position);

			// Looks up the stored favourite value by the shown recipe's id to choose the heart: 0
			// gives the like image, any other value the dislike image.
			likeOrUnlike = myDbHelper.getLikeOrUnlike(Integer
					.parseInt(recipeid.get(position)));

			if (likeOrUnlike == 0) {
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {

					throw sqle;

				}

				fav.setBackgroundResource(R.drawable.heart_like);
				myDbHelper.close();
			} else {
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {

					throw sqle;

				}

				fav.setBackgroundResource(R.drawable.heart_dislike);
				myDbHelper.close();
			}

			// Moving left always leaves an entry to the right, so the right arrow is shown again;
			// getMessage hides the left arrow once the index reaches 0.
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position--;
					right.setVisibility(View.VISIBLE);
					getMessage(position);
				}
			});

			// Moving right always leaves an entry to the left, so the left arrow is shown again;
			// getMessage hides the right arrow at the last index.
			right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position++;
					left.setVisibility(View.VISIBLE);
					getMessage(position);
				}
			});

			// Toggles the favourite: it reads the stored value, writes the opposite, mirrors it in
			// isfavourite so getMessage stays in step, and swaps the heart. The recipe id used
			// here is position + 1, so with position 4 the row with id 5 is read and updated.
			fav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					DatabaseHelper myDbHelper = new DatabaseHelper(
							DisplayDetailActivity.this, DB_NAME,
							TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE);

					int likeOrUnlike = myDbHelper.getLikeOrUnlike(position + 1);

					if (likeOrUnlike == 0) {
						try {
							myDbHelper.openDataBase();
						} catch (SQLException sqle) {
							throw sqle;
						}

						myDbHelper.updateFavourite(String.valueOf(position + 1),
								"1");

						isfavourite.set(position, "1");

						fav.setBackgroundResource(R.drawable.heart_dislike);

						myDbHelper.close();
					}

					if (likeOrUnlike == 1) {

						try {
							myDbHelper.openDataBase();
						} catch (SQLException sqle) {
							throw sqle;
						}

						myDbHelper.updateFavourite(String.valueOf(position + 1),
								"0");
						isfavourite.set(position, "0");
						fav.setBackgroundResource(R.drawable.heart_like);
						myDbHelper.close();
					}

				}
			});

		} else if (flag == 0) {

			recipeid.clear();
			recipetitle.clear();
			recipedesc.clear();
			isfavourite.clear();

			DatabaseHelper myDbHelper = new DatabaseHelper(this, DB_NAME,
					TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE);
			try {
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			String whereClause = "isfavourite = ?";
			String[] whereArgs = { "1" };

			c = myDbHelper.query(TABLE_RECIPES, null, whereClause, whereArgs,
					null, null, null);

			if (c.moveToFirst()) {
				do {
					recipeid.add(c.getPosition(), c.getString(0));
					recipetitle.add(c.getPosition(), c.getString(1));
					recipedesc.add(c.getPosition(), c.getString(2));
					isfavourite.add(c.getPosition(), c.getString(3));
				} while (c.moveToNext());
			}
			c.close();
			myDbHelper.close();

			getMessage(position);

			likeOrUnlike = myDbHelper.getLikeOrUnlike(Integer
					.parseInt(recipeid.get(position)));

			if (likeOrUnlike == 0) {
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {

					throw sqle;

				}

				fav.setBackgroundResource(R.drawable.heart_like);
				myDbHelper.close();
			} else {
				try {
					myDbHelper.openDataBase();
				} catch (SQLException sqle) {

					throw sqle;

				}

				fav.setBackgroundResource(R.drawable.heart_dislike);
				myDbHelper.close();
			}

			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position--;
					right.setVisibility(View.VISIBLE);
					getMessage(position);
				}
			});

			right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					position++;
					left.setVisibility(View.VISIBLE);
					getMessage(position);
				}
			});

			// Same toggle as in the browse-all branch, but keyed by the id stored in recipeid.
			// When a favourite is removed the recipe no longer belongs to this filtered list, so
			// the activity reopens RecipeList with Flag 0 and finishes.
			fav.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					DatabaseHelper myDbHelper = new DatabaseHelper(
							DisplayDetailActivity.this, DB_NAME,
							TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE);

					int likeOrUnlike = myDbHelper.getLikeOrUnlike(Integer
							.parseInt(recipeid.get(position)));

					if (likeOrUnlike == 0) {
						try {
							myDbHelper.openDataBase();
						} catch (SQLException sqle) {
							throw sqle;
						}

						myDbHelper.updateFavourite(recipeid.get(position), "1");

						isfavourite.set(position, "1");

						fav.setBackgroundResource(R.drawable.heart_dislike);

						myDbHelper.close();
					}

					if (likeOrUnlike == 1) {

						try {
							myDbHelper.openDataBase();
						} catch (SQLException sqle) {
							throw sqle;
						}

						myDbHelper.updateFavourite(recipeid.get(position), "0");

						isfavourite.set(position, "0");

						fav.setBackgroundResource(R.drawable.heart_like);
						myDbHelper.close();

						next = new Intent(getApplicationContext(),
								RecipeList.class);
						next.putExtra("Flag", 0);
						startActivity(next);
						finish();
					}

				}
			});

		}

	}

	/**
	 * Sets arrow visibility from the given index and the list size, then shows the title,
	 * description and heart for the field position. With three entries: index 0 hides left and
	 * shows right, index 2 hides right and shows left, and index 1 leaves both arrows as they
	 * were; a single entry hides both.
	 */
	void getMessage(int position) {

		if (recipetitle.size() == 1) {
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.INVISIBLE);
		} else {
			if (position <= 0) {
				position = 0;
				left.setVisibility(View.INVISIBLE);
				right.setVisibility(View.VISIBLE);
			}

			if (position >= recipetitle.size() - 1) {
				right.setVisibility(View.INVISIBLE);
				left.setVisibility(View.VISIBLE);
			}
		}

		tv_title.setText(recipetitle.get(this.position));
		tv_des.setText(recipedesc.get(this.position));

		// isfavourite holds "0" or "1" strings, which parseInt turns into the value that chooses
		// the heart.
		likeOrUnlike = Integer.parseInt(isfavourite.get(this.position));

		if (likeOrUnlike == 0) {
			fav.setBackgroundResource(R.drawable.heart_like);
		} else {
			fav.setBackgroundResource(R.drawable.heart_dislike);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Up navigation reopens RecipeList in the same mode, all recipes or favourites, and
		// finishes; a flag other than 0 or 1 does nothing.
		case android.R.id.home:
			if (flag == 1) {
				Intent next = new Intent(this, RecipeList.class);
				next.putExtra("Flag", 1);
				startActivity(next);
				finish();
			} else if (flag == 0) {
				Intent next = new Intent(this, RecipeList.class);
				next.putExtra("Flag", 0);
				startActivity(next);
				finish();
			}

			break;

		// Each menu action builds a socialsharing over the current lists and position and calls
		// the method matching the chosen item.
		case R.id.action_share_text:

			socialsharing sobj = new socialsharing(this, recipeid,
					recipetitle, recipedesc, position);
			sobj.sharetext();

			break;

		case R.id.action_share_app:

			socialsharing sobj1 = new socialsharing(this, recipeid,
					recipetitle, recipedesc, position);
			sobj1.shareapp();

			break;

		case R.id.action_rate_app:

			socialsharing sobj2 = new socialsharing(this, recipeid,
					recipetitle, recipedesc, position);
			sobj2.rateapp();

			break;

		case R.id.action_feed_back:

			socialsharing sobj3 = new socialsharing(this, recipeid,
					recipetitle, recipedesc, position);
			sobj3.feedback();

			break;

		case R.id.action_more_apps:

			socialsharing sobj4 = new socialsharing(this, recipeid,
					recipetitle, recipedesc, position);
			sobj4.moreapp();

			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// Handled items reach here and report false; only unhandled ones are passed to the
		// superclass.
		return false;
	}

	/**
	 * Activity's default back handling finishes this activity; RecipeList is then started with the
	 * current flag and an "ad" extra of 0.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(this, RecipeList.class);
		i.putExtra("Flag", flag);
		i.putExtra("ad", 0);
		startActivity(i);
		finish();

	}

	/**
	 * Required by OnNavigationListener; the action bar uses standard navigation mode, so nothing
	 * is handled here.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}
}
