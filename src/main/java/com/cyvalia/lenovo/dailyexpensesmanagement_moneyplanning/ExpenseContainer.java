/*
 * Shows a list of saved expenses with a running total, read from the expense table through
 * DatabaseHelper queries and displayed in a single-column RecyclerView. On creation it applies a
 * saved language and an optional dark theme, binds the views, loads every expense (or only one
 * category's, when the launching intent carries a "categorytitle" extra) and builds the list.
 * Tapping the date bar opens a time-frame picker. The chosen frame clears the shared expenseList
 * and totalAmount, reloads only the rows whose stored date string matches one of the frame's days,
 * and rebuilds the adapter. A navigation drawer offers sharing, store links, other screens, and
 * theme or language sheets.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is itself the drawer's item listener, so onCreate registers this instance with the
 * NavigationView rather than a separate object.
 */
public class ExpenseContainer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Set in onCreate from AppPreferences before the content view is inflated. When true it
     * switches the theme and, once views are bound, the background colours of the main layouts and
     * the add button.
     */
    boolean isDarkMode = false;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ActionBar actionBar;
    private NavigationView navigationView;

    /**
     * Both context and activity refer to this same instance. They are used interchangeably for
     * dialogs, intents, resources and permission calls.
     */
    Context context = this;
    private AppCompatActivity activity = this;
    DatabaseHelper dbHelper;
    AppPreferences settings;

    private FrameLayout mainBackLayout;
    private RelativeLayout main2BackLayout;
    private RelativeLayout selectDateLayout;

    private TextView expenseTotal;

    /**
     * Running sum of the amounts added to expenseList. Every loader adds to it and none resets it,
     * so the time-frame handler zeroes it before each reload; otherwise totals from successive
     * frames would stack.
     */
    private double totalAmount = 0;
    /**
     * Month number 1 to 12, set by initCurrentMonth. The month loaders subtract 1 from it to get
     * Calendar's zero-based month index.
     */
    private int currentMonth;
    /**
     * This field and the four below are per-row scratch values. They are overwritten for each
     * cursor row just before an Expense is built from them, so they hold no meaning between loads.
     */
    private  int expenseId;
    private String expDate;
    private  double amount;
    private  String title;
    private  String categoryTitle;

    private ProgressDialog progressDialog;
    /**
     * Only read to choose the preselected option in the time-frame dialog. At its default of
     * false, the second option is checked.
     */
    boolean defaultTimeFrameFlag;

    Button addExpenseButton;

    /**
     * Shared backing list for the adapter. Loaders append to it and callers clear it first.
     * setupRecyclerView hands this same list to each new adapter it creates.
     */
    private  ArrayList<Expense> expenseList=new ArrayList<>();

    ExpenseAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Formats the current time with pattern "MM" and parses the result, so a two-digit string like
     * "07" gives 7. It must run before either month loader, both of which read currentMonth;
     * onCreate calls it before the time-frame dialog can be opened.
     */
    private void initCurrentMonth(){

        long millis=System.currentTimeMillis();
        java.text.DateFormat monthFormat = new SimpleDateFormat("MM");
        Date date = new Date(millis);
        String month= monthFormat.format(date);
        currentMonth = Integer.parseInt(month);

    }

    /**
     * Builds a fresh adapter over expenseList on each call, so every loader calls this after
     * filling the list in order to show the new rows. A GridLayoutManager with one column lays the
     * items out as a plain vertical list.
     */
    private void setupRecyclerView() {


        //create an adapter object
        adapter=new ExpenseAdapter(context,expenseList);



        //set a layoutmanager
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(context,1);

        recyclerView.setLayoutManager(layoutManager);

        //apply animation to recyclerview
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds every selected row, newest _id first, to expenseList and totalAmount, then writes the
     * total label. It does not rebuild the adapter, so callers must follow it with
     * setupRecyclerView. In category mode the category name becomes the action bar title and the
     * home/up button is turned off, which relies on actionBar having already been assigned in
     * onCreate.
     */
    private void loadAllExpenses() {

        //if the intent carries a category title
        //means have to load expenses associated with corresponding category title
        String selectQuery="";
        if(getIntent()!=null && getIntent().getExtras()!=null &&
                getIntent().getExtras().containsKey("categorytitle")){
           // DatabaseUtils.sqlEscapeString wraps the category value in quotes and doubles any
           // single quote inside it, so a name like Kid's stays one SQL string literal.
           selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
            String categoryTitle = getIntent().getExtras().getString("categorytitle");

            actionBar.setTitle(categoryTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        else{
            selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
        }
        // A null cursor leaves both the list and the total label untouched.
        Cursor cursor= dbHelper.query(selectQuery);

        if( cursor!=null){
            // Column indexes are looked up once by name before the loop, so the order of columns
            // in the SELECT does not matter.
            int id=cursor.getColumnIndex("_id");
            int titleIndex=cursor.getColumnIndex("title");
            int amountIndex=cursor.getColumnIndex("amount");
            int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
            int dateIndex=cursor.getColumnIndex("expdate");

            while(cursor.moveToNext()){
                expenseId=cursor.getInt(id);
                amount=cursor.getDouble(amountIndex);
                title=cursor.getString(titleIndex);
                categoryTitle=cursor.getString(categoryTitleIndex);
                expDate=cursor.getString(dateIndex);

                // Amounts are summed as doubles and later concatenated as they are, so the label
                // uses Java's default double text. For example, 12.5 + 7.5 shows as "20.0" after
                // the currency string.
                totalAmount=totalAmount+amount;

                Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                expenseList.add(expense);
            }


            expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);
            cursor.close();
        }

    }

    /**
     * Offers seven time frames. Picking one runs the matching branch, which resets the total and
     * the list, relabels the cd_expense heading, calls the matching loader and then dismisses the
     * dialog.
     */
    private void showTimeFrameDialog() {
        final String[] options={getResources().getString(R.string.today),
                getResources().getString(R.string.yesterday),
                getResources().getString(R.string.this_week_s),
                getResources().getString(R.string.last_7_days),
                getResources().getString(R.string.this_month),
                getResources().getString(R.string.last_month),
                getResources().getString(R.string.total_ex)};

        // With defaultTimeFrameFlag false, index 1 is preselected; with it true, index 0 is
        // preselected.
        int checkedItem=!defaultTimeFrameFlag?1:0;

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.time_frame));
        builder.setSingleChoiceItems(options, checkedItem,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each branch compares the tapped label against the same string resource used to
                // build options, so this mapping holds only while the seven labels are distinct.
                if(options[i].equals(getResources().getString(R.string.today))){
                    // The total and list are cleared before loading because every loader only
                    // accumulates into them.
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_today));
                    loadTodayExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.yesterday))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_yesterday));
                    loadYesterdayExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.this_week_s))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_this_week_s));
                    loadThisWeekExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.last_7_days))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_last_7_days));
                    loadLast7DaysExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.this_month))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_this_month));
                    loadThisMonthExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.last_month))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.k_last_month));
                    loadLastMonthExpenses();
                    dialogInterface.dismiss();
                }
                if(options[i].equals(getResources().getString(R.string.total_ex))){
                    totalAmount=0;
                    expenseList.clear();

                    TextView textView =findViewById(R.id.cd_expense);
                    textView.setText(context.getResources().getString(R.string.total_ex));
                    loadAllExpenses();
                    // Unlike the date-range loaders, loadAllExpenses does not rebuild the adapter,
                    // hence the explicit setupRecyclerView call here.
                    setupRecyclerView();
                    dialogInterface.dismiss();
                }
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Collects the previous calendar month's expenses by generating each of that month's dates as
     * dd/MM/yyyy and rescanning the whole table (filtered by category if one was passed) once per
     * date, so the query runs 28 to 31 times. The progress dialog is shown and dismissed within
     * this same call.
     */
    private void loadLastMonthExpenses() {
        int monthIndex=currentMonth-1;

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so monthIndex (currentMonth - 1) selects the current
        // month, and setting the day to 1 puts the calendar on its first day.
        c.set(Calendar.MONTH,monthIndex);
        c.set(Calendar.DAY_OF_MONTH, 1);



        // Stepping back one day lands on the last day of the previous month, even across a year
        // boundary. getActualMaximum then returns that month's length, for example 28 for February
        // in a common year.
        c.add(Calendar.DATE,-1);
        int lastday = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Setting the day to lastday+1 relies on Calendar's lenient rollover: day 29 in a 28-day
        // February becomes the 1st of March, and day 32 in December becomes the 1st of January.
        // The loop steps back one day before each format, producing days 28 down to 1 of the
        // previous month.
        c.set(Calendar.DAY_OF_MONTH,lastday+1);

        for(int i=1;i<=lastday;i++){

            SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
            c.add(Calendar.DATE,-1);
            String formattedDate= df1.format(c.getTime());


            String selectQuery="";
            if(getIntent()!=null && getIntent().getExtras()!=null &&
                    getIntent().getExtras().containsKey("categorytitle")){
                selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
            }
            else{
                selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
            }
            Cursor cursor= dbHelper.query(selectQuery);


            if( cursor!=null){
                int id=cursor.getColumnIndex("_id");
                int titleIndex=cursor.getColumnIndex("title");
                int amountIndex=cursor.getColumnIndex("amount");
                int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
                int dateIndex=cursor.getColumnIndex("expdate");

                while(cursor.moveToNext()){
                    expenseId=cursor.getInt(id);
                    amount=cursor.getDouble(amountIndex);
                    title=cursor.getString(titleIndex);
                    categoryTitle=cursor.getString(categoryTitleIndex);
                    expDate=cursor.getString(dateIndex);

                    // Only rows whose stored expdate text equals the generated date are kept. The
                    // match is an exact string comparison against the dd/MM/yyyy pattern, so a
                    // date stored as 5/3/2020 would not match 05/03/2020.
                    if(expDate.equals(formattedDate)){
                        totalAmount=totalAmount+amount;


                        Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                        expenseList.add(expense);
                    }



                }

                cursor.close();
            }
        }

        progressDialog.dismiss();
        expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);


        setupRecyclerView();
    }

    /**
     * The calendar starts eight days back and the loop adds one day before formatting, so the
     * seven dates run from seven days ago up to yesterday. For example, with today the 10th, the
     * dates are the 3rd through the 9th. Adding to DAY_OF_YEAR carries correctly across month and
     * year ends.
     */
    private void loadLast7DaysExpenses() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();

        // A single formatter is reused for all seven dates, since each one is formatted on the
        // same thread.
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -8);


        for(int i=0;i<7;i++) {

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String formattedDate = df1.format(calendar.getTime());

            String selectQuery="";
            if(getIntent()!=null && getIntent().getExtras()!=null &&
                    getIntent().getExtras().containsKey("categorytitle")){
                selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
            }
            else{
                selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
            }
            Cursor cursor= dbHelper.query(selectQuery);


            if( cursor!=null){
                int id=cursor.getColumnIndex("_id");
                int titleIndex=cursor.getColumnIndex("title");
                int amountIndex=cursor.getColumnIndex("amount");
                int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
                int dateIndex=cursor.getColumnIndex("expdate");

                while(cursor.moveToNext()){
                    expenseId=cursor.getInt(id);
                    amount=cursor.getDouble(amountIndex);
                    title=cursor.getString(titleIndex);
                    categoryTitle=cursor.getString(categoryTitleIndex);
                    expDate=cursor.getString(dateIndex);

                    if(expDate.equals(formattedDate)){
                        totalAmount=totalAmount+amount;

                        Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                        expenseList.add(expense);
                    }


                }
                cursor.close();
            }
        }

        progressDialog.dismiss();
        expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);
        setupRecyclerView();
    }

    /**
     * Must run after bindViews, because both listeners are attached to views that bindViews looks
     * up. The add button opens MainActivity, and the date bar opens the time-frame picker.
     */
    private void setupClickListeners(){
        addExpenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context,MainActivity.class);
                startActivity(intent);
            }
        });

        selectDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeFrameDialog();
            }
        });
    }

    /**
     * Generates every date of the current month, from day 1 to its last day, and rescans the table
     * for each date. For example, a 30-day month yields the 1st through the 30th, including days
     * after today.
     */
    private void loadThisMonthExpenses() {

        int monthIndex=currentMonth-1;

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH,monthIndex);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // currentDate is 1 here because the day was just set to 1. Each pass therefore sets day 1
        // + i, which stays within the month since i stops below lastday.
        int currentDate = c.get(Calendar.DAY_OF_MONTH);


        int lastday = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        for(int i=0;i<lastday;i++){

            c.set(Calendar.DAY_OF_MONTH,currentDate+i);
            SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate= df1.format(c.getTime());



            String selectQuery="";
            if(getIntent()!=null && getIntent().getExtras()!=null &&
                    getIntent().getExtras().containsKey("categorytitle")){
                selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
            }
            else{
                selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
            }
            Cursor cursor= dbHelper.query(selectQuery);


            if( cursor!=null){
                int id=cursor.getColumnIndex("_id");
                int titleIndex=cursor.getColumnIndex("title");
                int amountIndex=cursor.getColumnIndex("amount");
                int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
                int dateIndex=cursor.getColumnIndex("expdate");

                while(cursor.moveToNext()){
                    expenseId=cursor.getInt(id);
                    amount=cursor.getDouble(amountIndex);
                    title=cursor.getString(titleIndex);
                    categoryTitle=cursor.getString(categoryTitleIndex);
                    expDate=cursor.getString(dateIndex);

                    if(expDate.equals(formattedDate)){
                        totalAmount=totalAmount+amount;


                        Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                        expenseList.add(expense);
                    }



                }

                cursor.close();
            }
        }

        progressDialog.dismiss();
        expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);


        setupRecyclerView();

    }

    /**
     * Covers Monday through Sunday of the current week. With Monday as the first day of the week,
     * setting DAY_OF_WEEK to MONDAY moves to that week's Monday, so on a Sunday the Monday six
     * days earlier is used.
     */
    private void loadThisWeekExpenses() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        String[] days=new String[7];
        for(int i=0;i<7;i++) {

            days[i] = df.format(calendar.getTime());

            // The date is saved into days[i] before this increment, so the increment only prepares
            // the date for the next pass.
            calendar.add(Calendar.DATE, 1);
            String formattedDate = days[i];

            String selectQuery="";
            if(getIntent()!=null && getIntent().getExtras()!=null &&
                    getIntent().getExtras().containsKey("categorytitle")){
                selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
            }
            else{
                selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
            }
            Cursor cursor= dbHelper.query(selectQuery);


            if( cursor!=null){
                int id=cursor.getColumnIndex("_id");
                int titleIndex=cursor.getColumnIndex("title");
                int amountIndex=cursor.getColumnIndex("amount");
                int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
                int dateIndex=cursor.getColumnIndex("expdate");

                while(cursor.moveToNext()){
                    expenseId=cursor.getInt(id);
                    amount=cursor.getDouble(amountIndex);
                    title=cursor.getString(titleIndex);
                    categoryTitle=cursor.getString(categoryTitleIndex);
                    expDate=cursor.getString(dateIndex);

                    if(expDate.equals(formattedDate)){
                        totalAmount=totalAmount+amount;


                        Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                        expenseList.add(expense);
                    }





                }


                cursor.close();
            }
        }

        progressDialog.dismiss();
        expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);


        setupRecyclerView();

    }

    /**
     * Keeps rows whose expdate equals today's date in dd/MM/yyyy form. Unlike the multi-day
     * loaders, it shows no progress dialog, and it rebuilds the adapter only when the cursor is
     * non-null.
     */
    private void loadTodayExpenses(){

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // you can get seconds by adding  "...:mm:ss" to pattern
        String formattedDate = df.format(date);

        String selectQuery="";
        if(getIntent()!=null && getIntent().getExtras()!=null &&
                getIntent().getExtras().containsKey("categorytitle")){
            selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
        }
        else{
            selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
        }
        Cursor cursor= dbHelper.query(selectQuery);

        if( cursor!=null){
            int id=cursor.getColumnIndex("_id");
            int titleIndex=cursor.getColumnIndex("title");
            int amountIndex=cursor.getColumnIndex("amount");
            int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
            int dateIndex=cursor.getColumnIndex("expdate");

            while(cursor.moveToNext()){
                expenseId=cursor.getInt(id);
                amount=cursor.getDouble(amountIndex);
                title=cursor.getString(titleIndex);
                categoryTitle=cursor.getString(categoryTitleIndex);
                expDate=cursor.getString(dateIndex);

                if(expDate.equals(formattedDate)){
                    totalAmount=totalAmount+amount;


                    Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                    expenseList.add(expense);
                }



            }

            expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);


            setupRecyclerView();
            cursor.close();
        }
    }

    /**
     * Calendar.add with -1 day carries across month and year ends, so on the 1st it yields the
     * previous month's last day.
     */
    private void loadYesterdayExpenses(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        cal.add(Calendar.DATE, -1);
        String formattedDate= df.format(cal.getTime());





        String selectQuery="";
        if(getIntent()!=null && getIntent().getExtras()!=null &&
                getIntent().getExtras().containsKey("categorytitle")){
            selectQuery="select _id,title,amount,expdate,categorytitle from expense  where categorytitle="+DatabaseUtils.sqlEscapeString(String.valueOf(getIntent().getExtras().getString("categorytitle")))+" order by _id desc";
        }
        else{
            selectQuery="select _id,title,amount,expdate,categorytitle from expense order by _id desc";
        }
        Cursor cursor= dbHelper.query(selectQuery);

        if( cursor!=null){
            int id=cursor.getColumnIndex("_id");
            int titleIndex=cursor.getColumnIndex("title");
            int amountIndex=cursor.getColumnIndex("amount");
            int categoryTitleIndex=cursor.getColumnIndex("categorytitle");
            int dateIndex=cursor.getColumnIndex("expdate");

            while(cursor.moveToNext()){
                expenseId=cursor.getInt(id);
                amount=cursor.getDouble(amountIndex);
                title=cursor.getString(titleIndex);
                categoryTitle=cursor.getString(categoryTitleIndex);
                expDate=cursor.getString(dateIndex);

                if(expDate.equals(formattedDate)){
                    totalAmount=totalAmount+amount;


                    Expense expense=new Expense(expenseId,amount, title,expDate,categoryTitle);
                    expenseList.add(expense);
                }


            }

            expenseTotal.setText(context.getResources().getString(R.string.rs)+" "+totalAmount);


            setupRecyclerView();
            cursor.close();
        }

    }

    /**
     * Must run after setContentView, since every lookup searches the inflated
     * activity_expense_container layout. It also creates the DatabaseHelper that all loaders
     * query, so no loader can run before it.
     */
    private void bindViews(){
        addExpenseButton=findViewById(R.id.btnaddexpense);
        dbHelper=new DatabaseHelper(context,null,null,0);


        recyclerView=findViewById(R.id.recexpense);

        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_view);

        expenseTotal=findViewById(R.id.expense_total);
        selectDateLayout=findViewById(R.id.reel_select_date);

        mainBackLayout=findViewById(R.id.main_back);
        main2BackLayout=findViewById(R.id.main2_back);
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is not already granted. If the system reports
     * that a rationale should be shown, an explanation dialog appears first and its OK button
     * sends the request; otherwise the system prompt is requested directly. Both paths use request
     * code 123.
     */
    protected void requestStoragePermission() {

        //And finally ask for the permission
        String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS_STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {

            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setMessage("Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // PERMISSIONS_STORAGE is never reassigned, which makes it effectively
                        // final and lets the anonymous listener capture it.
                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 123);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            } else {
                //show the user the permission dialog
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 123);
            }
        }
    }

    /**
     * Each recognised item is made checkable and starts its action; the drawer then closes and
     * true marks the selection as handled. An unrecognised id returns false before closeDrawers,
     * so the drawer stays open.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id=menuItem.getItemId();

        if(id==R.id.nav_item_one) {
            menuItem.setCheckable(true);
            Intent iShare = new Intent(Intent.ACTION_SEND);       //Action to be performed
            iShare.setType("text/plain");                       //Type of file to share
            iShare.putExtra(Intent.EXTRA_SUBJECT, "Expense Manager - Money Planning");    //Subject of the shared message
            iShare.putExtra(Intent.EXTRA_TEXT,
                    " Expense manager - Money planning \nYou Manage Your Daily Expense And Money Planning \n" +
                            "More details...\" \n"+
                    "https://play.google.com/store/apps/details?id=com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning"); //Content to be shared
            // createChooser makes the system show an app picker every time, instead of reusing a
            // remembered default share target.
            context.startActivity(Intent.createChooser(iShare, "Share this"));
        }

        else if(id==R.id.nav_item_two) {

            menuItem.setCheckable(true);
            String url="https://play.google.com/store/apps/details?id="+"com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning";
            // ACTION_VIEW with an https URL lets the system pick whichever installed app handles
            // that link.
            Intent googleintent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(googleintent);
            
        }
        else if(id==R.id.nav_item_three) {

            menuItem.setCheckable(true);
            String url="https://play.google.com/store/apps/developer?id=Sample+Studio";
            Intent googleintent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(googleintent);

        }

        else if(id==R.id.nav_category) {

            menuItem.setCheckable(true);
            final Intent intent = new Intent(context,CategoryActivity.class);
            startActivity(intent);
        }
        else if(id==R.id.nav_total) {

            menuItem.setCheckable(true);
            final Intent intent = new Intent(context,Total_Expense.class);
            startActivity(intent);
        }
        else if(id==R.id.nav_database) {
            menuItem.setCheckable(true);
            final Intent intent = new Intent(context,Database_Details.class);
            startActivity(intent);
        }

        else if(id==R.id.nav_theme) {
            menuItem.setCheckable(true);
            // Both bottom sheets are shown under the same fragment tag through the support
            // fragment manager.
            DialogFragment fragment = new DarkModeSheet();
            fragment.show(getSupportFragmentManager(),"ModalBottomSheet");
        }

        else if(id==R.id.nav_language) {
            menuItem.setCheckable(true);
            DialogFragment fragment = new LanguageBottomSheet();
            fragment.show(getSupportFragmentManager(),"ModalBottomSheet");
        }
        else{
            return false;
        }



        drawerLayout.closeDrawers();



        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //....change language at startup
        SharedPreferences sharedPreferences = context.getSharedPreferences("lang", Context.MODE_PRIVATE);
        // The language code is stored in the "lang" preferences under the key "hindi"; it is
        // applied before super.onCreate so the layout inflates with the chosen locale's strings.
        // Until one is saved, the device's language stays.
        String language = sharedPreferences.getString("hindi", Locale.getDefault().getLanguage());
        // Updating the Resources configuration here, before super.onCreate and setContentView,
        // makes later getString calls and layout inflation use the chosen locale.
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, metrics);
        // Passes the updated configuration to this activity's own onConfigurationChanged, as
        // though the system had changed it.
        onConfigurationChanged(conf);

        settings = new AppPreferences(context);


        // The stored value is converted with toString and Boolean.parseBoolean, so only the text
        // "true", in any letter case, turns dark mode on; any other text leaves the default theme.
        isDarkMode = Boolean.parseBoolean(settings.getValue("isDayNightMode", 4).toString());

        if(isDarkMode){
            // setTheme must come before super.onCreate and setContentView for the dark theme to
            // style the inflated views. Night mode is also set as the default through
            // AppCompatDelegate.
            setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_container);

        bindViews();

        // Runs after bindViews, because the colours are applied to view references that bindViews
        // fills.
        if(isDarkMode){
            mainBackLayout.setBackgroundColor(context.getColor(R.color.bs));
            main2BackLayout.setBackgroundColor(context.getColor(R.color.bs));
            addExpenseButton.setBackground(context.getDrawable(R.drawable.black_received));
        }

        // actionBar must be assigned before loadAllExpenses, which retitles it when a category is
        // passed.
        actionBar=getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.dashboard));


        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle links the action bar's home button to the drawer. syncState draws the
        // indicator to match the drawer's current open or closed state.
        actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,R.string.open,R.string.close);
        actionBarDrawerToggle.syncState();

        // Registering the toggle as the drawer listener lets it follow the drawer as it opens and
        // closes.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // These lines enable the home button with the dash drawable as the drawer button.
        // loadAllExpenses runs after them and turns both flags off again in category mode.
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.dash);

        setupClickListeners();
        // Loading fills expenseList before setupRecyclerView creates the adapter over it.
        // initCurrentMonth only needs to run before the time-frame dialog can call the month
        // loaders.
        loadAllExpenses();
        initCurrentMonth();
        setupRecyclerView();

        //check for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from Android 6.0 (API 23) onward; on older
            // versions the manifest permissions are granted at install.
            requestStoragePermission();
        }

    }

    /**
     * Home taps go to the drawer toggle first, which opens or closes the drawer and consumes the
     * event. Any other item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //the item selected must be passed to ActionBarDrawerToggle which will handle the event

        if(actionBarDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncing again after state restoration makes the toggle's indicator match a drawer state
        // restored from savedInstanceState.
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }
}
