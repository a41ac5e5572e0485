/*
 * Shows the sum of all stored expenses after the rs string, and opens ExpenseSummaryFragment as a
 * bottom sheet when the date frame is tapped. onCreate applies the saved theme before
 * super.onCreate, binds views, recolours frames in dark mode, wires the tap and writes the total.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class Total_Expense extends AppCompatActivity {
    private Context context = this;
    private FrameLayout dateFrame,darkFrame,backFrame;
    private TextView totalText;
    DatabaseHelper dbHelper;
    boolean isDarkMode=false;
    AppPreferences themePrefs;
    private void bindViews()
    {
        dbHelper = new DatabaseHelper(context, null, null, 0);
        dateFrame=findViewById(R.id.frm_drame_date);
        totalText=findViewById(R.id.database_total);
        darkFrame=findViewById(R.id.total_dark);
        backFrame=findViewById(R.id.tt_back);
    }
    private void setupListeners()
    {
        // Each tap creates and shows a new sheet under the tag "ModalBottomSheet".
        dateFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpenseSummaryFragment summarySheet=new ExpenseSummaryFragment();
                summarySheet.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        themePrefs = new AppPreferences(context);
        this.isDarkMode = Boolean.parseBoolean(themePrefs.getValue("isDayNightMode", 4).toString());

        // The theme must be set before super.onCreate and setContentView for the views to use it.
        if (this.isDarkMode) {
            setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total__expense);
        bindViews();
        // Runs after bindViews because the frames are only found then.
        if(this.isDarkMode)
        {
            darkFrame.setBackgroundColor(context.getColor(R.color.b_k));
            backFrame.setBackgroundColor(context.getColor(R.color.bs));
            dateFrame.setBackground(context.getDrawable(R.drawable.this_week_dark));
        }
        setupListeners();
        // getTotalAmount is read once at creation, so the text shows the database as it was when
        // the screen opened.
        totalText.setText(getResources().getString(R.string.rs) + " " + dbHelper.getTotalAmount());
    }
}
