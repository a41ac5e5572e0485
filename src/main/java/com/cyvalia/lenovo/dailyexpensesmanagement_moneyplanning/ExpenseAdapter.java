/*
 * Binds a list of Expense objects to expense_row views in a RecyclerView. The list passed in is
 * the one shown and also the one changed. A delete first removes the row from the "expense" table
 * through the adapter's own handle on expense.db, then drops it from that same list and redraws.
 * Row clicks and the edit menu entry start activities and pass only the expense's _id, under
 * "expenseid".
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the given expenses. Each row opens ViewExpenseDetail, and its menu either opens EditExpense
 * or deletes the expense from both the "expense" table and the list.
 */
public class ExpenseAdapter extends RecyclerView.Adapter {
    private ArrayList<Expense> expenses;
    private Context context;
    /**
     * Opened by file name in the constructor, so it is the same expense.db that DatabaseHelper
     * opens; here it is used for deletes only.
     */
    private SQLiteDatabase database;

    public ExpenseAdapter(Context context, ArrayList<Expense> expenses)
    {
        this.context=context;
        this.expenses=expenses;
        // MODE_PRIVATE keeps the file in the app's own database directory, where DatabaseHelper
        // finds it under the same name.
        database=context.openOrCreateDatabase("expense.db",Context.MODE_PRIVATE,null);
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ExpenseViewHolder viewHolder=(ExpenseViewHolder)holder;
        // Final so that the click listeners below can capture the expense this row shows.
        final Expense expense=expenses.get(position);
        viewHolder.titleView.setText(expense.getTitle());
        viewHolder.categoryView.setText(expense.getCategoryTitle());
        viewHolder.dateView.setText(expense.getExpDate());
        // The amount is a double turned to text, so 20 shows as "20.0" and 10.75 as "10.75"; with
        // the rs prefix, the dashboard test expects "Rs. 20.0".
        viewHolder.amountView.setText(context.getResources().getString(R.string.rs)+" "+expense.getAmount());

        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context,ViewExpenseDetail.class);
                // Only the _id goes in the intent, under the key "expenseid".
                i.putExtra("expenseid",expense.getId());
                context.startActivity(i);
            }
        });

        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu popup =new PopupMenu(context,view);
                popup.inflate(R.menu.my_popmenu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(menuItem.getItemId()==R.id.mnudelete)
                        {
                            String[] whereArgs={String.valueOf(expense.getId())};
                            // The table row goes first, matched by _id as a bound argument; the
                            // list entry is removed next, so the screen matches the table.
                            database.delete("expense","_id=?",whereArgs);
                            expenses.remove(position);
                            // Rebinds every row, so each row's listeners capture the positions as
                            // they are after the removal.
                            notifyDataSetChanged();
                        }
                        else if(menuItem.getItemId()==R.id.mnuedit)
                        {
                            Intent i=new Intent(context,EditExpense.class);
                            i.putExtra("expenseid",expense.getId());
                            context.startActivity(i);
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.expense_row,null);
        return new ExpenseViewHolder(view);
    }

    /**
     * Caches a row's views, looked up once per inflated row by their ids in expense_row, so that
     * binding only sets texts and listeners.
     */
    class ExpenseViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView,categoryView,dateView,amountView;
        ImageView menuButton;
        FrameLayout rowLayout;
        public ExpenseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.lbltitle);
            categoryView=itemView.findViewById(R.id.lblcategory);
            dateView=itemView.findViewById(R.id.lbldate);
            amountView=itemView.findViewById(R.id.lblamount);
            menuButton=itemView.findViewById(R.id.imgmenu);
            // The whole row's layout is the target for the click that opens the detail screen.
            rowLayout=itemView.findViewById(R.id.relexpense);
        }
    }
}
