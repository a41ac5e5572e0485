/*
 * Edits one stored expense. onCreate reads the expense whose id arrives in the "expenseid" extra,
 * fills the form and remembers its category. It then loads all category titles into the spinner
 * and selects that category; the order matters because loadCategories compares against
 * selectedCategory. On save, validateInputs reads the fields into title, detail and amount, and
 * only when it reports no error is an UPDATE built from them and run through DatabaseHelper. A
 * nonzero result clears the form and restarts ExpenseContainer in a new task.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EditExpense extends AppCompatActivity {
	AppPreferences prefs;
	private ActionBar actionBar;
	boolean isDarkMode = false;
	Context context=this;

	Button saveButton;
	EditText titleEditText,detailEditText,dateEditText,amountEditText;
	ImageView selectDateButton;
	Spinner categorySpinner;
	ArrayList<String>categoryTitles=new ArrayList<>();

	DatabaseHelper databaseHelper;
	/**
	 * Holds the SQL most recently built, for the reads and the update alike.
	 */
	String lastQuery;
	String title,detail;
	String selectedDate;
	double amount;

	private void loadCategories() {
		// read the category titles from the database into the categoryTitles list
		lastQuery="select * from category order by title";
		Cursor cursor=databaseHelper.query(lastQuery);
		if(cursor!=null) {
			// get the index of the field containing the title property
			int index=cursor.getColumnIndex("title");
			// Stays 0, the first title, when the remembered category is not found, for instance
			// when it is null.
			int selectedIndex=0;
			// use a counter to count rows cycled through
			int counter=0;
			while(cursor.moveToNext()) {
				// counter is read before it is incremented, so it equals this row's position in
				// categoryTitles and thus in the spinner.
				if(cursor.getString(index).equals(selectedCategory)) {
					selectedIndex=counter;
				}
				counter++;
				categoryTitles.add(cursor.getString(index));
			}
			cursor.close();
			// load them into the spinner
			ArrayAdapter<String> categoryAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,categoryTitles);
			categorySpinner.setAdapter(categoryAdapter);
			// set to previous selection
			categorySpinner.setSelection(selectedIndex);
		}
	}

	int expenseId;
	private String selectedCategory;
	private String date,expenseDate;
	private void loadExpense() {
		Bundle bundle=getIntent().getExtras();
		// The id is read as an int and appended unquoted into the SQL below.
		expenseId=bundle.getInt("expenseid");

		lastQuery="select * from expense where _id="+expenseId;
		Cursor cursor=databaseHelper.query(lastQuery);
		if(cursor!=null) {
			// move to the first result
			cursor.moveToNext();
			// populate the UI
			titleEditText.setText(cursor.getString(cursor.getColumnIndex("title")));
			detailEditText.setText(cursor.getString(cursor.getColumnIndex("detail")));
			// Appending "" turns the double into text, so 12.5 shows as "12.5" and a whole 40
			// shows as "40.0".
			amountEditText.setText(cursor.getDouble(cursor.getColumnIndex("amount"))+"");
			dateEditText.setText(cursor.getString(cursor.getColumnIndex("expdate")));
			selectedCategory=cursor.getString(cursor.getColumnIndex("categorytitle"));
			// close the cursor
			cursor.close();
		}
	}

	/**
	 * Example: it's becomes it''s, which SQLite reads back as it's; null stays null.
	 */
	private static String escapeQuotes(String value) {
		// double single quotes so the text stays inside the SQL literal
		return value == null ? null : value.replace("'", "''");
	}

	private void setupListeners() {
		selectDateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// get now's date values
				GregorianCalendar calendar=new GregorianCalendar();
				int year=calendar.get(Calendar.YEAR);
				int month=calendar.get(Calendar.MONTH);
				int day=calendar.get(Calendar.DAY_OF_MONTH);
				// display a date picker
				DatePickerDialog picker=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
						// update the date fields
						String month=""+(i1+1);
						String day=""+i2;

						if(month.length()==1) {
							month="0"+month;
						}
						if(day.length()==1) {
							day="0"+i2;
						}
						// The field shows day/month/year, while selectedDate keeps year/month/day.
						String date=day+"/"+month+"/"+i;
						selectedDate=i+"/"+month+"/"+day;
						dateEditText.setText(date);
					}
				},year,month,day);
				picker.setTitle(getResources().getString(R.string.expense_select_date));
				// show the date picker
				picker.show();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// validateInputs returns true when it found an error, so the update runs only when
				// it returns false.
				if(!validateInputs()) {
					// update the expense in the database
					expenseDate=dateEditText.getText().toString().trim();
					// Text values go through escapeQuotes and sit inside quotes, while amount and
					// expenseId are numbers appended bare. category comes from the spinner
					// listener.
					lastQuery="update expense set title='"+escapeQuotes(title)+"',detail='"+escapeQuotes(detail)+"',amount="+amount+",expdate='"+escapeQuotes(expenseDate)+"',categorytitle='"+escapeQuotes(category)+"'  where _id="+expenseId;
					int result=databaseHelper.execute(lastQuery);
					// A result of 0 is treated as failure, and the form is kept so the user can
					// try again.
					if(result == 0) {
						Toast.makeText(context, "something went wrong", Toast.LENGTH_LONG).show();
					}
					else {
						// clear the form
						titleEditText.setText("");
						detailEditText.setText("");
						amountEditText.setText("");
						dateEditText.setText("");
						// alert the user
						Toast.makeText(context,getResources().getString(R.string.expense_update),Toast.LENGTH_LONG).show();
						Intent intent=new Intent(context,ExpenseContainer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				}
			}
		});
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// category, which the update writes, is set only here, from the title at the selected
			// position.
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// remember the selected category
				category=categoryTitles.get(i);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private boolean validateInputs() {
		// error collects every failed check, so all bad fields get their messages in one pass
		// instead of stopping at the first.
		boolean error=false;
		// get the property values
		title=titleEditText.getText().toString().trim();
		detail=detailEditText.getText().toString().trim();
		date=dateEditText.getText().toString().trim();
		String amount1;
		// check for blanks and assign errors as required
		if(title.length()==0) {
			titleEditText.setError(getResources().getString(R.string.blank_expense_name));
			error=true;
		}
		if(detail.length()==0) {
			detailEditText.setError(getResources().getString(R.string.blank_expense_details));
			error=true;
		}
		if(date.length()==0) {
			dateEditText.setError(getResources().getString(R.string.expense_select_date));
			error=true;
		}
		amount1=amountEditText.getText().toString().trim();
		if(amount1.length()==0) {
			amountEditText.setError(getResources().getString(R.string.blank_expense_amt));
			error=true;
		}
		else {
			// Text that is not a number, such as a lone ".", is refused like an amount of 0.
			try {
				// Example: " 12.50 " parses to 12.5 and passes, while "0" or "-3" parses but fails
				// the check below.
				amount=Double.parseDouble(amountEditText.getText().toString().trim().toLowerCase());
			} catch(NumberFormatException e) {
				amount=0;
			}
			// validate price
			if(amount<=0) {
				amountEditText.setError(getResources().getString(R.string.blank_expense_amount_cond));
				error=true;
			}
		}
		// Checks the untrimmed text and only sets a message; the returned result stays as decided
		// above.
		if(dateEditText.getText().toString().length()==0){
			dateEditText.setError(getResources().getString(R.string.blank_expense_date));
		}
		return error;
	}

	private void bindViews() {
		// The helper must exist before onCreate calls loadExpense and loadCategories, which both
		// query through it.
		databaseHelper=new DatabaseHelper(context,null,null,0);
		saveButton=findViewById(R.id.btnadd);
		titleEditText=findViewById(R.id.txttitle);
		detailEditText=findViewById(R.id.txtdetail);
		dateEditText=findViewById(R.id.txtexpdate);
		amountEditText=findViewById(R.id.txtamount);
		selectDateButton=findViewById(R.id.btnselectdate);
		categorySpinner=findViewById(R.id.spncategory);
		// The button text is set in code for this screen.
		saveButton.setText(getResources().getString(R.string.save_changes));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up arrow closes this screen without saving.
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
		// Theme and night mode are chosen before super.onCreate and setContentView, so the
		// inflated views use the dark theme.
		if (isDarkMode) {
			setTheme(R.style.ActivityTheme_Primary_Base_Dark);
			// night mode
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		Drawable drawable = getResources().getDrawable(R.mipmap.share_arrow);
		// The up-arrow icon is tinted with bak_color before it is placed in the action bar.
		drawable.setColorFilter(getResources().getColor(R.color.bak_color), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindViews();
		actionBar=getSupportActionBar();
		actionBar.setTitle(getResources().getString(R.string.update_expense));
		loadExpense();
		loadCategories();
		setupListeners();
	}

	/**
	 * Holds the spinner's current title, which is written into categorytitle on save.
	 */
	String category;
}
