/*
 * Backs a list view of recipe titles, each with a heart that toggles the recipe's favourite state
 * in the database. The three lists come from the caller, are kept by reference and are indexed in
 * parallel by row. A heart tap writes the flipped value through DatabaseHelper, then removes that
 * row from all three lists and calls notifyDataSetChanged, so the row disappears whichever way it
 * was toggled.
 */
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

class FavoriteDataListViewBaseAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> recipeid; 
	ArrayList<String> recipetitle;
	ArrayList<String> isfavourite;
	LayoutInflater inflater;
	Intent next;	
	/**
	 * Database and column names read from string resources and passed to each DatabaseHelper the
	 * click handler builds.
	 */
	String DB_NAME,TABLE_RECIPES,ID,TITLE,DESC,IS_FAVOURITE;	

	
	FavoriteDataListViewBaseAdapter(Context c, ArrayList<String> recipeid,
			ArrayList<String> recipetitle,
			ArrayList<String> isfavourite) {
		context = c;
		this.recipeid = recipeid;
		this.recipetitle = recipetitle;
		this.isfavourite = isfavourite;
		
		DB_NAME = c.getResources().getString(R.string.DB_NAME);
		TABLE_RECIPES = c.getResources().getString(R.string.TABLE_VALENTINE);
		
		ID = c.getResources().getString(R.string.ID);
		TITLE = c.getResources().getString(R.string.TITLE);
		DESC = c.getResources().getString(R.string.DESC);
		IS_FAVOURITE = c.getResources().getString(R.string.IS_FAVOURITE);
	}

	@Override
	public int getCount() {
		// The row count follows recipetitle, so the three lists must stay the same length.
		return recipetitle.size();
	}

	/**
	 * Rows are not exposed as items or ids; getView reads the lists directly by index.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row view is reused when one is offered; only otherwise is a new one inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_data_row, null);
		}
		
		TextView tv_recipe_title = (TextView) convertView
				.findViewById(R.id.tv_valentine_title);
		
		ImageView img_list_like=(ImageView) convertView.findViewById(R.id.img_list_like);
		
		tv_recipe_title.setText(recipetitle.get(position));
		
		// "0" shows the like heart; any other value shows the dislike heart.
		if(isfavourite.get(position).equals("0")){
			img_list_like.setBackgroundResource(R.drawable.heart_like);
		}else
		{
			img_list_like.setBackgroundResource(R.drawable.heart_dislike);
		}
		
        // A new listener is set on each bind, so a recycled view drops its old one and acts on
        // this row's position.
        img_list_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DatabaseHelper myDbHelper = new DatabaseHelper(context, DB_NAME,
						TABLE_RECIPES, ID, TITLE, DESC, IS_FAVOURITE);

				
				int likeOrUnlike = myDbHelper.getLikeOrUnlike(Integer.parseInt(recipeid.get(position)));
				
				if(likeOrUnlike==0){
					try {
						myDbHelper.openDataBase();
					} catch (SQLException sqle) {
						throw sqle;
					}
					
					myDbHelper.updateFavourite(recipeid.get(position), "1");
					
					isfavourite.set(position, "1");
					
					// Removing at the same index from all three lists keeps them aligned; tapping
					// row 1 of three leaves two rows, and the old row 2 becomes row 1 after
					// notifyDataSetChanged.
					recipeid.remove(position);
			        isfavourite.remove(position);
			        recipetitle.remove(position);
			        img_list_like.setBackgroundResource(R.drawable.heart_dislike);
					myDbHelper.close();
					notifyDataSetChanged();
				}
				
				if(likeOrUnlike==1){
					
					 try { 
						 myDbHelper.openDataBase();
						}
						catch(SQLException sqle){
						throw sqle;
						}
					
					
					myDbHelper.updateFavourite(recipeid.get(position), "0");
					isfavourite.set(position,"0");
					recipeid.remove(position);
			        isfavourite.remove(position);
			        recipetitle.remove(position);
					img_list_like.setBackgroundResource(R.drawable.heart_like);
					 myDbHelper.close(); 
					 notifyDataSetChanged();

				}
				
				
			}
		});
		
		
		
		
		return convertView;
	}
}
