/*
 * Bottom sheet that lets the user pick a date range and adds up the stored expenses that fall in
 * it. Each radio listener writes a range label into the host activity, calls one show method, then
 * closes the sheet. Every show method builds dd/MM/yyyy strings for the days of its range and
 * reads the expense rows, limited to one category when the activity's intent carries a
 * categorytitle extra. It adds each amount whose expdate string equals one of those days to the
 * shared total field and the expenses list, then writes the range text and the total into the
 * activity's views. loadCurrentMonth fills currentMonth before either month range can run, because
 * onCreateView calls it before any listener is attached.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * All results go to TextViews found through getActivity(), not in this sheet's own layout, so the
 * host activity's layout must contain select_calender_date, sammry_select_dialog, ff_dd and
 * database_total.
 */
public class ExpenseSummaryFragment extends BottomSheetDialogFragment {
    private RadioButton todayButton;
    private RadioButton yesterdayButton;
    private  RadioButton thisWeekButton;
    private  RadioButton last7DaysButton;
    private  RadioButton thisMonthButton;
    private  RadioButton lastMonthButton;
    /**
     * Replaced by a new dialog on every week or month calculation; it is shown before the per-day
     * loop and dismissed inside it.
     */
    private ProgressDialog progressDialog;

    /**
     * Calendar month as 1 to 12, parsed from the "MM" pattern; both month ranges subtract 1 to get
     * Calendar's 0-based index.
     */
    private int currentMonth;
   DatabaseHelper dbHelper;
   /**
    * Running sum for this fragment instance: only its initializer sets it to 0, so every show call
    * on the same instance adds onto what earlier calls summed.
    */
   private double total=0;
   /**
    * Scratch fields for the row currently read from a cursor; they are overwritten on each row and
    * carry no meaning between calls.
    */
   private double amount;
    /**
     * Display bounds used only by showLastMonth, which fills them while walking backwards from the
     * month's last day.
     */
    private String firstDate;
    private String lastDate;
    /**
     * Locale-formatted (DateFormat.MEDIUM) bounds used for the range label; they are never
     * compared with stored dates, which use dd/MM/yyyy instead.
     */
    private String startDate;
    private String endDate;
    private String expenseDate;
    /**
     * Gets one item appended for every matched row, in query order (newest _id first within each
     * day), and is never cleared.
     */
    private ArrayList<ExpenseItem> expenses= new ArrayList<ExpenseItem>();
/**
 * Inflates the sheet, opens the database helper, binds the six range buttons and attaches a
 * listener to each; the helper must exist before any listener can query.
 */
@Override
public View onCreateView(LayoutInflater inflater,
                         ViewGroup container,
                         Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.database_bottom,container,false);
    dbHelper = new DatabaseHelper(getActivity(), null, null, 0);
    todayButton = view.findViewById(R.id.rdo_today);
    yesterdayButton = view.findViewById(R.id.rdo_yesterday) ;
    thisWeekButton=view.findViewById(R.id.rdo_this_week);
    last7DaysButton= view.findViewById(R.id.rdo_last_7_day);
    thisMonthButton=view.findViewById(R.id.rdo_this_month);
    lastMonthButton=view.findViewById(R.id.rdo_last_month);
    // Must run before the month listeners fire; showThisMonth and showLastMonth read currentMonth
    // and would otherwise see 0.
    loadCurrentMonth();

    // Same pattern for all six buttons: set the activity's range caption, compute the total
    // synchronously, then dismiss. isChecked is not read, so the handler runs on any change of
    // checked state.
    thisWeekButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.this_week_s));
            showThisWeek();
            // Called after the show method returns, so the activity's total and range views are
            // already updated when the sheet closes.
            dismiss();
        }
    });

    yesterdayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.yesterday));
             showYesterday();
            dismiss();

        }
    });
    todayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.today));
            showToday();
            dismiss();

        }
    });
    // The caption reads last 7 days, and showLast7Days covers the seven days before today, today
    // excluded.
    last7DaysButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.last_7_days));
            showLast7Days();
             dismiss();

        }
    });
    thisMonthButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.this_month));
            showThisMonth();
             dismiss();



        }
    });
    lastMonthButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((TextView) getActivity().findViewById(R.id.select_calender_date)).setText(getActivity().getResources().getString(R.string.last_month));
            showLastMonth();
            dismiss();


        }
    });
    return view;
}

    /**
     * Worked example: a current month of September formats as "09", which Integer.parseInt turns
     * into 9.
     */
    private void loadCurrentMonth(){
        Date date=new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM");
        currentMonth=Integer.parseInt(dateFormat.format(date));
    }

    /**
     * Single-day range: matches rows whose expdate is exactly today's dd/MM/yyyy string and shows
     * today's medium-format date as the range text.
     */
    private void showToday(){
        Date date=new Date();
        // Comparison is plain string equality, so stored expdate values must use this exact
        // zero-padded pattern; "5/3/2024"-style values would never match "05/03/2024".
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        String todayDate=dateFormat.format(date);
        // Display only; this locale-dependent text is shown in sammry_select_dialog, while
        // matching uses todayDate.
        startDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
        ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(startDate);
        ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_today));
        String selectQuery="";
        // Category filtering applies only when the activity was started with a categorytitle
        // extra; otherwise every expense row is scanned.
        if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")){

            String catName = getActivity().getIntent().getExtras().getString("categorytitle");
            // escape quotes for the SQL string literal
            if (catName != null) catName = catName.replace("'", "''");
            // Example: a category named Kid's becomes 'Kid''s' inside the literal, so the quote
            // stays part of the value.
            selectQuery = "select _id,amount,expdate from expense  where categorytitle='"+catName+"' order by _id desc";
        }else{
            selectQuery= "select _id,amount,expdate from expense order by _id desc";}

        // The SQL has no date condition; every returned row is read and the day is matched in Java
        // below.
        Cursor cursor=dbHelper.query(selectQuery);
        if(cursor !=null){
            // getColumnIndex returns -1 when the column is absent; both names match the select
            // list above.
            int amountPosition=cursor.getColumnIndex("amount");
            int datePosition=cursor.getColumnIndex("expdate");

             while (cursor.moveToNext()) {
                amount=cursor.getDouble(amountPosition);
                expenseDate=cursor.getString(datePosition);
                 if(expenseDate.equals(todayDate)){
                    total+=amount;
                  ExpenseItem items= new ExpenseItem(amount,expenseDate);
                   expenses.add(items);
             }
            }
            cursor.close();
        }


                ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);
           }
    /**
     * Same scan as showToday, but against the calendar day before today.
     */
    private void showYesterday(){
        Calendar calendar= Calendar.getInstance();
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        // Adding -1 to DAY_OF_MONTH rolls across month and year, so on the 1st of a month it
        // yields the previous month's last day.
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        String yesterdayDate=dateFormat.format(calendar.getTime());
        startDate=DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(startDate);
        ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_yesterday));
        String selectQuery="";
        if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")){

            String catName = getActivity().getIntent().getExtras().getString("categorytitle");
            // escape quotes for the SQL string literal
            if (catName != null) catName = catName.replace("'", "''");
            selectQuery = "select _id,amount,expdate from expense  where categorytitle='"+catName+"' order by _id desc";
        }else{
            selectQuery= "select _id,amount,expdate from expense order by _id desc";}

        Cursor cursor=dbHelper.query(selectQuery);
        if(cursor !=null){
            int amountPosition=cursor.getColumnIndex("amount");
            int datePosition=cursor.getColumnIndex("expdate");

            while (cursor.moveToNext()) {
                amount=cursor.getDouble(amountPosition);
                expenseDate=cursor.getString(datePosition);
                if(expenseDate.equals(yesterdayDate)){

                    total+=amount;
                    ExpenseItem items= new ExpenseItem(amount,expenseDate);
                    expenses.add(items);
                }
            }
            cursor.close();
        }

        ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);
    }
    /**
     * Matches Monday through Sunday of the current week, running one full query per day and adding
     * all seven results into total.
     */
    private void showThisWeek(){
        progressDialog= new ProgressDialog(getActivity());
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar=Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY moves back to
        // this week's Monday, even when today is Sunday (6 days back).
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        String[] day =new String[7];
        for (int i = 0; i <7 ; i++) {

           // The day string is taken before calendar.add below, so day[0] is Monday and day[6] is
           // Sunday.
           day[i]=dateFormat.format(calendar.getTime());
           String thisWeekDate=day[i];
            // The first pass records Monday as the start; the last pass records Sunday and writes
            // the "start - end" label.
            if(i==0)
               startDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
            if(i==6){
                endDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
                ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(startDate + " - " + endDate);
                ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_this_week_s));
            }
           // Advancing here, after formatting but before the query, does not affect this pass
           // because thisWeekDate is already captured.
           calendar.add(Calendar.DATE,1);

            String selectQuery="";
            if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")){

                String catName = getActivity().getIntent().getExtras().getString("categorytitle");
                // escape quotes for the SQL string literal
                if (catName != null) catName = catName.replace("'", "''");
                selectQuery = "select _id,amount,expdate from expense  where categorytitle='"+catName+"' order by _id desc";
            }else{
                selectQuery= "select _id,amount,expdate from expense order by _id desc";}

            // Seven passes mean seven full reads of the expense table, each contributing only rows
            // equal to that pass's day.
            Cursor cursor=dbHelper.query(selectQuery);
            if(cursor !=null){
                int amountPosition=cursor.getColumnIndex("amount");
                int datePosition=cursor.getColumnIndex("expdate");

                while (cursor.moveToNext()) {
                    amount=cursor.getDouble(amountPosition);
                    expenseDate=cursor.getString(datePosition);
                    if(expenseDate.equals(thisWeekDate)){

                        total+=amount;
                        ExpenseItem items= new ExpenseItem(amount,expenseDate);
                        expenses.add(items);
                    }
                }
                // Runs in every pass with a non-null cursor, not just the last one.
                progressDialog.dismiss();
                cursor.close();
            }




        }
        ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);
    }
   /**
    * Covers the seven days before today, today excluded, with one full query per day.
    */
   private void showLast7Days(){
       progressDialog= new ProgressDialog(getActivity());
       progressDialog.setTitle("Processing, please wait");
       progressDialog.show();

        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar=Calendar.getInstance();
        // Starting 8 days back and adding 1 before each format gives day offsets -7 (i=0) through
        // -1 (i=6).
        calendar.add(Calendar.DAY_OF_YEAR,-8);
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_YEAR,1);

           // This string is what expdate must equal exactly to count for this pass.
           String last7DayDate=dateFormat.format(calendar.getTime());
            if(i==0)
            startDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
            if (i==6) {
                  endDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
                ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(startDate + " - " + endDate);
                ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_last_7_days));
            }

            String selectQuery="";
            if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")){

                String catName = getActivity().getIntent().getExtras().getString("categorytitle");
                // escape quotes for the SQL string literal
                if (catName != null) catName = catName.replace("'", "''");
                selectQuery = "select _id,amount,expdate from expense  where categorytitle='"+catName+"' order by _id desc";
            }else{
                selectQuery= "select _id,amount,expdate from expense order by _id desc";}

            Cursor cursor=dbHelper.query(selectQuery);
            if(cursor !=null){
                int amountPosition=cursor.getColumnIndex("amount");
                int datePosition=cursor.getColumnIndex("expdate");

                while (cursor.moveToNext()) {
                    amount=cursor.getDouble(amountPosition);
                    expenseDate=cursor.getString(datePosition);
                    if(expenseDate.equals(last7DayDate)){

                        total+=amount;
                        ExpenseItem items= new ExpenseItem(amount,expenseDate);
                        expenses.add(items);

                    }
                }
                progressDialog.dismiss();
                cursor.close();

            }

        }
        ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);
    }

    /**
     * Sums every day of the current month by formatting each day 1..maxday and re-running the full
     * query for each.
     */
    private void showThisMonth(){
        // currentMonth is 1-based, Calendar.MONTH is 0-based
        int monthIndex=currentMonth-1;
        progressDialog= new ProgressDialog(getActivity());
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        // monthIndex comes from today's month, so this keeps the calendar in the current month and
        // year.
        calendar.set(Calendar.MONTH,monthIndex);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // Length of that month, e.g. 28 or 29 for February and 31 for a 31-day month; it bounds
        // the loop below.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        startDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        // Jumps to the month's last day only to build endDate; the loop below resets the day
        // explicitly on every pass.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate= DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
        ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(startDate + " - " + endDate);
        ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_this_month));
        // i is incremented before use, so the passes set days 1 through maxday; a 30-day month
        // runs 30 queries.
        for (int i = 0; i <maxday ; ) {
            i++;
            calendar.set(Calendar.DAY_OF_MONTH, i);

            // Same dd/MM/yyyy pattern as the other ranges, so matching depends on expdate using it
            // too.
            final SimpleDateFormat dayFormat=new SimpleDateFormat("dd/MM/yyyy");
            final  String thisMonthDate=dayFormat.format(calendar.getTime());
            String selectQuery="";
            if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")){

                String catName = getActivity().getIntent().getExtras().getString("categorytitle");
                // escape quotes for the SQL string literal
                if (catName != null) catName = catName.replace("'", "''");
                selectQuery = "select _id,amount,expdate from expense  where categorytitle='"+catName+"' order by _id desc";
            }else{
                selectQuery= "select _id,amount,expdate from expense order by _id desc";}

            // One full scan per day of the month; a row counts only in the pass whose day string
            // it equals.
            Cursor cursor=dbHelper.query(selectQuery);
            if(cursor !=null){
                int amountPosition=cursor.getColumnIndex("amount");
                int datePosition=cursor.getColumnIndex("expdate");

                while (cursor.moveToNext()) {
                    amount=cursor.getDouble(amountPosition);
                    expenseDate=cursor.getString(datePosition);
                    if(expenseDate.equals(thisMonthDate)){

                        total+=amount;
                        ExpenseItem items= new ExpenseItem(amount,expenseDate);
                        expenses.add(items);

                    }
                }
                progressDialog.dismiss();
                cursor.close();

            }
        }
        ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);

    }
    /**
     * Walks the previous month backwards from its last day to day 1, summing matches with one full
     * query per day.
     */
    private void showLastMonth() {
        // Worked example: a currentMonth of 1 gives monthIndex 0; after the step back below, the
        // calendar lands on the last day of the previous year's December.
        int monthIndex = currentMonth - 1;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Processing, please wait");
        progressDialog.show();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthIndex);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // step back to the last day of the previous month
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Day count of the previous month, because the calendar now sits on its last day; e.g. 30
        // for a 30-day month.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Day maxday+1 overflows into the 1st of the following month, so the first -1 in the loop
        // lands on day maxday of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, maxday + 1);
        // Each pass steps back one day first, so pass 1 is the last day and pass maxday is day 1.
        for (int i = 1; i <= maxday; i++) {
            final SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
            calendar.add(Calendar.DATE, -1);
            final String lastMonthDate = dayFormat.format(calendar.getTime());
            // The first pass is the month's last day, giving the right end of the label.
            if (i == 1) {
               lastDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
            }

            // Because the loop keeps i within 1..maxday, this branch runs on every pass; firstDate
            // ends as day 1 and the label is rewritten each time with the latest day reached.
            if (i <= maxday) {
               firstDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
                ((TextView) getActivity().findViewById(R.id.sammry_select_dialog)).setText(firstDate + " - " + lastDate);

                ((TextView) getActivity().findViewById(R.id.ff_dd)).setText(getActivity().getResources().getString(R.string.k_last_month));
            }

            String selectQuery = "";
            if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("categorytitle")) {

                String catName = getActivity().getIntent().getExtras().getString("categorytitle");
                // escape quotes for the SQL string literal
                if (catName != null) catName = catName.replace("'", "''");
                selectQuery = "select _id,amount,expdate from expense  where categorytitle='" + catName + "' order by _id desc";
            } else {
                selectQuery = "select _id,amount,expdate from expense order by _id desc";
            }

            // Same category-aware query as the other ranges, repeated for each of the maxday days.
            Cursor cursor = dbHelper.query(selectQuery);
            if (cursor != null) {
                int amountPosition = cursor.getColumnIndex("amount");
                int datePosition = cursor.getColumnIndex("expdate");

                while (cursor.moveToNext()) {
                    amount = cursor.getDouble(amountPosition);
                    expenseDate = cursor.getString(datePosition);
                    // Only a row whose expdate equals the day of this pass counts, so each
                    // matching row is added once across the whole loop.
                    if (expenseDate.equals(lastMonthDate)) {

                        total += amount;
                        ExpenseItem items = new ExpenseItem(amount, expenseDate);
                        expenses.add(items);

                    }
                }
                // Runs in every pass with a non-null cursor.
                progressDialog.dismiss();
                cursor.close();

            }
        }
        ((TextView) getActivity().findViewById(R.id.database_total)).setText(getActivity().getResources().getString(R.string.rs) + " " + total);
    }
}
