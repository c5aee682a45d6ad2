package com.talratec.friedrecipes;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// this class extends baseadaper to load the data to the list view 
class MyAdapter extends BaseAdapter {
	Intent next;
	Context context;
	LayoutInflater inflater;
	ArrayList<String> recipetitle, recipeid;
	ArrayList<String> isfavourite;
	TextView tv_recipe_title;
	ImageView img_list_like;

	// Name 
	String DB_NAME, TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE;
	
	
	//contructor to inntilalise the value which we passed from outside
	MyAdapter(Context context, ArrayList<String> recipeid,
			ArrayList<String> recipetitle, ArrayList<String> isfavourite) {
		this.context = context;
		this.recipeid = recipeid;
		this.recipetitle = recipetitle;
		this.isfavourite = isfavourite;
		
		// calling table name,column name from string.xml
		DB_NAME = context.getResources().getString(R.string.DB_NAME);
		TABLE_RECIPES = context.getResources().getString(
				R.string.TABLE_VALENTINE);
		ID = context.getResources().getString(R.string.ID);
		TITLE = context.getResources().getString(R.string.TITLE);
		DESC = context.getResources().getString(R.string.DESC);
		IS_FAVOURITE = context.getResources()
				.getString(R.string.IS_FAVOURITE);

	}

	// show the total count
	public int getCount() {
		// Counted from the titles only, so the id and flag lists must be at least as long.
		return recipetitle.size();
	}

	//get item
	public Object getItem(int position) {
		// Rows are reached by position through the lists, not through getItem or getItemId.
		return null;
	}

	
	//get item id 
	public long getItemId(int position) {
		return 0;
	}

	// set the view of the listview and manage all the event
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binding UI component with the list view layout
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are recycled. Title, heart image and click listener are therefore set again below
		// for every position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_data_row, null);

		}

		// bindind all the component using it's id
		tv_recipe_title = (TextView) convertView
				.findViewById(R.id.tv_valentine_title);
		img_list_like = (ImageView) convertView
				.findViewById(R.id.img_list_like);

		tv_recipe_title.setText(recipetitle.get(position));

		// Set the favourite or like button on load of list view using database
		// column value

	// check if the value of favourite column in database is "0" then set the background to heart_like or not
		if (isfavourite.get(position).equals("0")) {
			img_list_like.setBackgroundResource(R.drawable.heart_like);
		} else {
			img_list_like.setBackgroundResource(R.drawable.heart_dislike);
		}

		img_list_like.setOnClickListener(new View.OnClickListener() {

			// When user clicks on the like button of list view
			// read the isfavourite value of that row, toggle it between
			// 0 and 1 in the database and update the background
			public void onClick(View v) {

				DatabaseHelper myDbHelper = new DatabaseHelper(context,
						DB_NAME, TABLE_RECIPES, ID, TITLE, DESC,
						IS_FAVOURITE);

				// The toggle reads the stored value from the database, not the list. Ids must
				// parse as integers.
				int is_favourite = myDbHelper.getLikeOrUnlike(Integer
						.parseInt(recipeid.get(position)));

				// A stored value other than 0 or 1 leaves both the row and the database unchanged.
				if (is_favourite == 0) {
					try {
						myDbHelper.openDataBase();

					} catch (SQLException sqle) {
						throw sqle;
					}
					myDbHelper.updateFavourite(
							recipeid.get(position), "1");
					// The in-memory list is updated too, so rows redrawn by notifyDataSetChanged
					// show the new state.
					isfavourite.set(position, "1");
					img_list_like.setBackgroundResource(R.drawable.heart_dislike);
					myDbHelper.close();
					notifyDataSetChanged();

				}
				if (is_favourite == 1) {

					try {
						myDbHelper.openDataBase();

					} catch (SQLException sqle) {
						throw sqle;
					}
					myDbHelper.updateFavourite(
							recipeid.get(position), "0");
					isfavourite.set(position, "0");
					img_list_like.setBackgroundResource(R.drawable.heart_like);
					myDbHelper.close();
					notifyDataSetChanged();
				}

			}

		});
		return convertView;
	}

}
