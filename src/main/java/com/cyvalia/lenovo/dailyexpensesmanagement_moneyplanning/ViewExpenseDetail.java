/*
 * Displays one stored expense, looked up by the integer "expenseid" extra of the starting intent.
 * onCreate applies the saved theme, sets the data-binding layout, reads the id and creates the
 * helper. loadExpense then fills the title, category, detail, date and amount from the matching
 * row. expenseId and dbHelper must both be set before loadExpense runs.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.databinding.ExpenseDetailBinding;

public class ViewExpenseDetail extends AppCompatActivity {
    ExpenseDetailBinding binding;
    int expenseId;
    DatabaseHelper dbHelper;
    Context context = this;
    AppPreferences themePrefs;
    boolean isDarkMode=false;
    private ActionBar actionBar;
    /**
     * Reads the row whose _id equals expenseId and copies its columns into the bound text views,
     * then closes the cursor.
     */
    private void loadExpense() {
        // expenseId is an int, so concatenating it cannot alter the statement's structure.
        String sqlStatement = "select * from expense where _id=" + expenseId;
        Cursor expenseCursor = dbHelper.query(sqlStatement);
        if (expenseCursor != null) {
            // moveToNext moves from before the first row onto the first, the single row expected
            // for one _id.
            expenseCursor.moveToNext();
            binding.titleText.setText(expenseCursor.getString(expenseCursor
                    .getColumnIndex("title")));
            binding.categoryText.setText(expenseCursor.getString(expenseCursor
                    .getColumnIndex("categorytitle")));
            binding.detailText.setText(expenseCursor.getString(expenseCursor
                    .getColumnIndex("detail")));
            String expdate = expenseCursor.getString(expenseCursor
                    .getColumnIndex("expdate"));
            binding.dateText.setText(expdate);

            // The amount prints through string concatenation, so 12.5 shows as 12.5 and 12 as
            // 12.0, after the rs string and a space.
            double amount = expenseCursor.getDouble(expenseCursor
                    .getColumnIndex("amount"));
            binding.amountText.setText(getResources().getString(R.string.rs) + " " + amount);
            // Closed only after every column has been read.
            expenseCursor.close();
        }
    }

    private void initDatabase() {
        dbHelper = new DatabaseHelper(context, null, null, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new AppPreferences(context);
        this.isDarkMode = Boolean.parseBoolean(themePrefs.getValue("isDayNightMode", 4).toString());

        if (this.isDarkMode) {
            setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        Drawable back= getResources().getDrawable(R.mipmap.share_arrow);
        back.setColorFilter(getResources().getColor(R.color.bak_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.expense_detail);
        // Runs after the binding exists, since the rows are reached through it.
        if(this.isDarkMode)
        {

            binding.backgroundLayout.setBackgroundColor(context.getColor(R.color.bs));
            binding.firstRow.setBackgroundColor(context.getColor(R.color.b_k));
            binding.secondRow.setBackgroundColor(context.getColor(R.color.b_k));
            binding.thirdRow.setBackgroundColor(context.getColor(R.color.b_k));
            binding.fourthRow.setBackgroundColor(context.getColor(R.color.b_k));
            binding.fifthRow.setBackgroundColor(context.getColor(R.color.b_k));
        }
        Bundle extra = getIntent().getExtras();

        // Bundle.getInt returns 0 when the key is absent, which makes the query look up _id 0.
        expenseId = extra.getInt("expenseid");
        initDatabase();
        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.expense_details));
        loadExpense();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this screen and returns to the one that opened it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
