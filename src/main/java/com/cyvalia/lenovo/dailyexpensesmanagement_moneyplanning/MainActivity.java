/*
 * Lets the user enter one expense, with a title, detail, amount, date and category, and stores it
 * in the "expense" table through DatabaseHelper. onCreate applies the saved theme, binds views,
 * fills the category spinner and attaches listeners. The spinner listener keeps categoryTitle
 * current, and the date picker writes the chosen date into the date field. The add button runs
 * validateInputs, which leaves the trimmed values in fields, then builds an insert from them. On
 * success the form is cleared, ExpenseContainer starts in a fresh task and this activity finishes.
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

public class MainActivity extends AppCompatActivity {
    Button addButton;
    EditText titleEditText;
    EditText detailEditText;
    EditText amountEditText;
    EditText dateEditText;
    ImageView dateSelectButton;
    Context context = this;
    private ActionBar actionBar;
    /**
     * Filled by loadCategories in title order; spinner positions index straight into it, so it
     * must stay the same list the adapter wraps.
     */
    ArrayList<String> categories = new ArrayList<String>();
    Spinner categorySpinner;
    /**
     * This field and the other expense fields below are written by validateInputs and read by the
     * add listener right after, so they hold the last validated values.
     */
    String expenseTitle;
    String expenseDetail;
    String expenseDate;
    double expenseAmount;
    String categoryTitle;
    String dateText;
    /**
     * Set by the date picker in year/month/day order with two-digit month and day.
     */
    String isoDate;

    DatabaseHelper dbHelper;
    String sqlStatement;
    boolean isDarkMode = false;

    AppPreferences themePrefs;

    /**
     * Seeds the table from the R.array.category string array when countRows reports no rows, then
     * reads every title sorted by title into categories and binds them to the spinner. Titles are
     * appended, so a second call would list each title twice.
     */
    private void loadCategories() {
        if (dbHelper.countRows("category") == 0) {
            String[] categoryNames = getResources().getStringArray(R.array.category);
            for (String category : categoryNames) {
                sqlStatement = "insert into category (title) values ('" + category + "')";
                dbHelper.execute(sqlStatement);
            }
        }

        sqlStatement = "select * from category order by title";
        Cursor expenseCursor = dbHelper.query(sqlStatement);
        // With a null cursor the spinner gets no adapter, so no selection ever sets categoryTitle.
        if (expenseCursor != null) {
            int titleIndex = expenseCursor.getColumnIndex("title");
            while (expenseCursor.moveToNext()) {
                categories.add(expenseCursor.getString(titleIndex));
            }
            expenseCursor.close();
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, categories);
            categorySpinner.setAdapter(adapter);
        }
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        // Example: it's becomes it''s, which SQLite reads back as it's.
        return value == null ? null : value.replace("'", "''");
    }

    private void setupListeners() {
        dateSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date from the device calendar.
                Calendar calendar = new GregorianCalendar();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // DatePicker months are zero-based, hence the +1. Month and day below ten
                        // get a leading zero, so the seventh day of March shows as 07/03 followed
                        // by the year.
                        String monthStr = "" + (month + 1);
                        String dayStr = "" + day;
                        if (monthStr.length() == 1) {
                            monthStr = "0" + monthStr;
                        }
                        if (dayStr.length() == 1) {
                            dayStr = "0" + day;
                        }
                        // This day/month/year text is what ends up in expdate, because the add
                        // listener reads it back from the field.
                        String displayDate = dayStr + "/" + monthStr + "/" + year;
                        isoDate = year + "/" + monthStr + "/" + dayStr;
                        dateEditText.setText(displayDate);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.setTitle(getResources().getString(R.string.expense_select_date));
                datePickerDialog.show();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true means at least one field failed its check.
                boolean hasError = validateInputs();

                if (!hasError) {
                    expenseDate = dateEditText.getText().toString().trim();
                    // Text values pass through escapeSql; the amount is an already parsed double,
                    // so its decimal text goes in unchanged, 12.5 as 12.5.
                    sqlStatement = "insert into expense (title,detail,amount,expdate,categorytitle) " +
                            " values ('" + escapeSql(expenseTitle) + "','" + escapeSql(expenseDetail) + "','" +
                            expenseAmount + "','" + escapeSql(expenseDate) + "','" + escapeSql(categoryTitle) + "')";
                    long rowId = dbHelper.execute(sqlStatement);
                    if (rowId == 0) {
                        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    } else {
                        titleEditText.setText("");
                        detailEditText.setText("");
                        amountEditText.setText("");
                        dateEditText.setText("");
                        Toast.makeText(context, getResources().getString(R.string.expense_added), Toast.LENGTH_LONG).show();
                            Intent redirectIntent = new Intent(context, ExpenseContainer.class);
                            // CLEAR_TASK with NEW_TASK drops every activity in the current task,
                            // so going back from ExpenseContainer does not return to this form.
                            redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(redirectIntent);
                            finish();
                    }
                }
            }
        });

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i matches index i only because the adapter wraps this same list.
                categoryTitle = categories.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads and trims the title, detail and date into fields and marks each empty one with an
     * error. It then parses the amount and returns true if any check failed. Every failing field
     * shows its error at once; checking does not stop at the first failure.
     */
    private boolean validateInputs() {
        boolean hasError = false;

        expenseTitle = titleEditText.getText().toString().trim();
        expenseDetail = detailEditText.getText().toString().trim();
        dateText = dateEditText.getText().toString().trim();

        if (expenseTitle.length() == 0) {
            titleEditText.setError(getResources().getString(R.string.blank_expense_name));
            hasError = true;
        }
        if (expenseDetail.length() == 0) {
            detailEditText.setError(getResources().getString(R.string.blank_expense_details));
            hasError = true;
        }

        if (dateText.length() == 0) {
            dateEditText.setError(getResources().getString(R.string.expense_select_date));
            hasError = true;
        }

        if (amountEditText.getText().toString().trim().length() == 0) {
            amountEditText.setError(getResources().getString(R.string.blank_expense_amt));
            hasError = true;
        } else {
            // Only amounts above zero pass. Zero, negative values and text that is no number, such
            // as a lone ".", set the condition message.
            try {
                // Worked cases: "12.50" parses to 12.5 and passes; "abc" throws, becomes 0 and
                // fails.
                expenseAmount = Double.parseDouble(amountEditText.getText()
                        .toString().trim().toLowerCase());
            } catch (NumberFormatException e) {
                expenseAmount = 0;
            }
            if (expenseAmount <= 0) {
                amountEditText.setError(getResources().getString(R.string.blank_expense_amount_cond));
                hasError = true;
            }
        }

        // This check uses the untrimmed text. For an empty date it replaces the message set above
        // without changing the result.
        if (dateEditText.getText().toString().length() == 0) {
            dateEditText.setError(getResources().getString(R.string.blank_expense_date));
        }
        return hasError;
    }

    private void bindViews() {
        // Must run before loadCategories and the add listener, which both go through this helper.
        dbHelper = new DatabaseHelper(this, null, null, 0);
        addButton = findViewById(R.id.btnadd);
        titleEditText = findViewById(R.id.txttitle);
        detailEditText = findViewById(R.id.txtdetail);
        dateEditText = findViewById(R.id.txtexpdate);
        amountEditText = findViewById(R.id.txtamount);
        dateSelectButton = findViewById(R.id.btnselectdate);
        categorySpinner = findViewById(R.id.spncategory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is chosen before super.onCreate and setContentView so the views inflate with
        // it.
        themePrefs = new AppPreferences(context);
        this.isDarkMode = Boolean.parseBoolean(themePrefs.getValue("isDayNightMode", 4).toString());

        if (this.isDarkMode) {
            setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // The up arrow is tinted with bak_color; its clicks reach onOptionsItemSelected as the
        // home item.
        Drawable back= getResources().getDrawable(R.mipmap.share_arrow);
        back.setColorFilter(getResources().getColor(R.color.bak_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.add_tile_expense));
        loadCategories();
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishing returns to whichever screen started this one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
