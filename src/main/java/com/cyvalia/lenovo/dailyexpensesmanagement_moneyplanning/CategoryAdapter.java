/*
 * Binds the category list to RecyclerView rows and routes row actions. Tapping a row opens
 * ExpenseContainer with the category title. The row's popup menu either deletes the category from
 * the "category" table of expense.db and from the list, or stores its id and title in the
 * "Send_Id" preferences and opens EditCategorySheet to edit it. The dark-mode flag is read once
 * from AppPreferences in the constructor and used for every later bind.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller by reference, so delete removes entries from the caller's own list.
     */
    private ArrayList<CategoryItem> categories;
    private Context context;
    private SQLiteDatabase database;
    boolean isDarkMode = false;
    AppPreferences prefs;
    public CategoryAdapter(Context context, ArrayList<CategoryItem>categories)
    {
        this.context=context;
        this.categories=categories;
        // Opened once per adapter and used only by the delete action.
        database=context.openOrCreateDatabase("expense.db",Context.MODE_PRIVATE,null);


        prefs = new AppPreferences(context);
        // Code 4 reads a boolean, which goes through a string and parseBoolean; an absent key
        // yields false, which leaves light mode.
        isDarkMode = Boolean.parseBoolean(prefs.getValue("isDayNightMode",4)+"");

        if(isDarkMode) {
            context.setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            // Sets the app-wide night mode, not just this adapter's context.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder=(CategoryViewHolder)holder;
        final CategoryItem item=categories.get(position);
        viewHolder.letterView.setText(item.getLetter());
        viewHolder.titleView.setText(item.getTitle());

        if(isDarkMode)
        {
            // Only dark mode sets a background, so light rows keep the layout's own color.
            viewHolder.rowLayout.setBackgroundColor(context.getColor(R.color.b_k));
        }

        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context,ExpenseContainer.class);
                // ExpenseContainer receives the category by title under the "categorytitle" extra,
                // not by id.
                i.putExtra("categorytitle",item.getTitle());
                context.startActivity(i);
            }
        });

        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                @SuppressWarnings("RestrictedApi") final PopupMenu popup =new PopupMenu(context,view);
                popup.inflate(R.menu.my_popmenu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int catId=item.getId();
                        // The database id, not the list position, selects the row for both delete
                        // and edit.
                        String[] whereArgs={String.valueOf(catId)};


                        if(menuItem.getItemId()==R.id.mnudelete)
                        {

                            database.delete("category","_id=?",whereArgs);
                            categories.remove(position);
                            // Removes the row in memory too, so the list matches the table without
                            // a reload.
                            notifyDataSetChanged();
                        }
                        else if(menuItem.getItemId()==R.id.mnuedit)
                        {

                            // save category id and title to preference
                            SharedPreferences.Editor editor = context.getSharedPreferences("Send_Id", Context.MODE_PRIVATE).edit();
                            editor.putString("send_id", catId+"");
                            editor.putString("send_title",item.getTitle());
                            editor.commit();

                            //show bottom dialog
                            EditCategorySheet modalBottomSheet = new  EditCategorySheet();
                            // Requires the adapter's context to be a FragmentActivity, otherwise
                            // the cast throws ClassCastException.
                            modalBottomSheet.show(((FragmentActivity)context).getSupportFragmentManager(), "ModalBottomSheet");

                        }


                        // Returning false reports the click as not consumed; the chosen action has
                        // already run.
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
        View view= LayoutInflater.from(context).inflate(R.layout.category_row,null);
        RecyclerView.ViewHolder holder=new CategoryViewHolder(view);
        return holder;
    }
    class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView letterView,titleView;
        ImageView menuButton;
        FrameLayout rowLayout;
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            menuButton=itemView.findViewById(R.id.imgmenu);
            letterView=itemView.findViewById(R.id.lblletter);
            titleView=itemView.findViewById(R.id.lblcategorytitle2);
            rowLayout=itemView.findViewById(R.id.relcategory);

        }
    }
}
