package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
	AppPreferences prefs;
	private ActionBar actionBar;
	boolean isDarkMode = false;
	Context context=this;
	RecyclerView recyclerView;

	int categoryId;
	private String initial;
	ArrayList<CategoryItem> categories=new ArrayList<>();
	SQLiteDatabase database;
	String title;
	Button addButton;

	void setupRecyclerView() {
		// create the adapter and set it on the RecyclerView
		CategoryAdapter adapter=new CategoryAdapter(context,categories);
		recyclerView.setLayoutManager(new GridLayoutManager(context,1));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
	}

	void loadCategories() {
		// A fresh list is made on each load, so an adapter built earlier keeps the old list; call
		// setupRecyclerView after reloading.
		categories=new ArrayList<>();
		String[] columns = {"_id", "title"};
		Cursor cursor = database.query(
				"category",  // name of table
				columns,        // columns that should appear in the result
				null,      // columns for the WHERE clause
				null,   // values for the WHERE clause
				null,              // don't group the rows
				null,               // don't filter by row groups
				"title" // The sort order
		);
		if(cursor!=null) {
			// get column indexes
			int idField = cursor.getColumnIndex("_id");
			int titleField = cursor.getColumnIndex("title");
			// cycle through the results
			while(cursor.moveToNext()) {
				// get data
				title = cursor.getString(titleField);
				categoryId = cursor.getInt(idField);
				// Takes the first character as the initial; an empty title has none.
				initial=title.isEmpty()?"":title.substring(0,1);
				// create object and add it to the list
				CategoryItem item=new CategoryItem(categoryId,initial,title);
				categories.add(item);
			}
			// close the cursor
			cursor.close();
		}
	}

	private void setupListeners() {
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The sheet is shown through the fragment manager returned by getSupportFragmentManager(), tagged
				// "ModalBottomSheet".
				new AddCategorySheet().show(getSupportFragmentManager(),"ModalBottomSheet");
			}
		});
	}

	private void bindViews() {
		recyclerView=findViewById(R.id.reccategory);
		database=openOrCreateDatabase("expense.db", Context.MODE_PRIVATE,null);
		addButton=findViewById(R.id.btnaddcategory);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//All the aspects of Switch Theme
		prefs = new AppPreferences(context);
		isDarkMode = Boolean.parseBoolean(prefs.getValue("isDayNightMode",4).toString());
		// The theme must be set before super.onCreate so the dark style applies to the views
		// inflated by setContentView.
		if (isDarkMode) {
			setTheme(R.style.ActivityTheme_Primary_Base_Dark);
			// night mode
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		Drawable drawable = getResources().getDrawable(R.mipmap.share_arrow);
		drawable.setColorFilter(getResources().getColor(R.color.bak_color), PorterDuff.Mode.SRC_ATOP);
		// The arrow is tinted with bak_color and used as the home indicator; its press is handled
		// in onOptionsItemSelected.
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		bindViews();
		actionBar=getSupportActionBar();
		actionBar.setTitle(getResources().getString(R.string.category));
		// Categories are loaded before the adapter is built because setupRecyclerView captures the
		// current list.
		loadCategories();
		setupRecyclerView();
		setupListeners();
		if(isDarkMode==true) {
			addButton.setBackground(context.getDrawable(R.drawable.black_received));
		}
	}


}
