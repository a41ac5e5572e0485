/*
 * Lets the user rename a category in a bottom sheet. It reads the id and title that
 * CategoryAdapter stored in the "Send_Id" preferences and pre-fills the title field. On save it
 * updates that row's title in the "category" table of expense.db, then has the hosting
 * CategoryActivity reload its categories and rebuild its list before closing. The database opened
 * in onCreateView is closed in onDestroyView.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EditCategorySheet extends BottomSheetDialogFragment {

    private EditText titleEdit;
    private Button saveButton;
    private ImageView closeButton;
    SQLiteDatabase database;
    String sendTitle,sendId;
    boolean isDarkMode = false;
    AppPreferences prefs;
    LinearLayout mainLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        prefs = new AppPreferences(getActivity());
        // An absent flag reads as false, which leaves the light theme and the layout's own
        // background.
        isDarkMode = Boolean.parseBoolean(prefs.getValue("isDayNightMode",4)+"");

        if(isDarkMode) {
            getActivity().setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }


        View view=inflater.inflate(R.layout.dialog,container,false);
        saveButton=view.findViewById(R.id.bottom_save);
        titleEdit=view.findViewById(R.id.bottom_edit);
        closeButton=view.findViewById(R.id.gst_close);

        mainLayout=view.findViewById(R.id.edit_cat_main);
        database=getActivity().openOrCreateDatabase("expense.db",Context.MODE_PRIVATE,null);

        if(isDarkMode)
        {
            mainLayout.setBackgroundColor(getActivity().getColor(R.color.b_k));
        }
        // set category title in editfield from prefrence

        SharedPreferences prefs = getActivity().getSharedPreferences("Send_Id",Context.MODE_PRIVATE);
        sendId = prefs.getString("send_id", null);
        sendTitle=prefs.getString("send_title",null);
        titleEdit.setText(sendTitle);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues cv=new ContentValues();
                cv.put("title",titleEdit.getText().toString() );
                // sendId is the id string saved by the adapter, e.g. "7", bound to the _id
                // placeholder; an empty title is written as it is.
                String[] args={ String.valueOf(sendId)};
                database.update("category",cv,"_id=?",args);
                // The hosting activity must be a CategoryActivity, because the casts that follow
                // refresh its data and list so the new title shows.
                Toast.makeText(getActivity(), getResources().getString(R.string.category_update),Toast.LENGTH_LONG).show();
                ((CategoryActivity) getActivity()).loadCategories();
                ((CategoryActivity) getActivity()).setupRecyclerView();
                dismiss();//dismiss bottom dialog
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();//dismiss bottom dialog
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes the connection opened in onCreateView once the sheet's view goes away.
        database.close();
        super.onDestroyView();
    }
}
