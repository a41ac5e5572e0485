/*
 * Shows a bottom sheet where the user types a category title and inserts it as a row of the
 * "category" table in the app's private "expense.db" database. onCreateView reads the theme
 * preference, inflates the layout, opens the database handle kept in a field and wires the add and
 * close buttons. onDestroyView closes that handle. After an insert, the sheet casts its host
 * activity to CategoryActivity and asks it to reload, so any other host makes that cast fail.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.ContentValues;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AddCategorySheet extends BottomSheetDialogFragment {
    private EditText categoryEditText;
    private Button addButton;
    private ImageView closeButton;
    SQLiteDatabase database;
    private LinearLayout rootLayout;
    /**
     * Set from the saved preference in onCreateView; when true, the theme, night mode and root
     * background switch to dark.
     */
    boolean isDarkMode = false;
    AppPreferences themePrefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        themePrefs = new AppPreferences(getActivity());
        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
        // other stored text leaves light mode.
        this.isDarkMode = Boolean.parseBoolean(themePrefs.getValue("isDayNightMode", 4).toString());

        // Both calls act beyond this sheet: setTheme changes the host activity, and
        // setDefaultNightMode applies to the whole app.
        if (this.isDarkMode) {
            getActivity().setTheme(R.style.ActivityTheme_Primary_Base_Dark);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        View bottomSheetView = inflater.inflate(R.layout.add_category, container, false);
        addButton = bottomSheetView.findViewById(R.id.bottom_add_category);
        categoryEditText = bottomSheetView.findViewById(R.id.bottom_txt_category);
        closeButton = bottomSheetView.findViewById(R.id.gst_close);
        rootLayout = bottomSheetView.findViewById(R.id.add_cat_main);

        // The handle opened here is used by the add listener and closed in onDestroyView, so each
        // new view of the sheet opens its own.
        database = getActivity().openOrCreateDatabase("expense.db", Context.MODE_PRIVATE, null);
        if (this.isDarkMode) {
            rootLayout.setBackgroundColor(getActivity().getColor(R.color.b_k));

        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues categoryValues = new ContentValues();
                categoryValues.put("title", categoryEditText.getText().toString());
                // insert binds the title through ContentValues, so quotes in it need no escaping,
                // unlike the hand-built SQL elsewhere.
                database.insert("category", null, categoryValues);
                Toast.makeText(getActivity(), getResources().getString(R.string.category_added), Toast.LENGTH_LONG).show();
                // The host screen reloads its list, so the new category shows at once.
                ((CategoryActivity) getActivity()).loadCategories();
                ((CategoryActivity) getActivity()).setupRecyclerView();
                // Dismissing after the reload tears down the view, which runs onDestroyView and
                // closes the database.
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return bottomSheetView;
    }

    @Override
    public void onDestroyView() {
        // Closed before super so each open in onCreateView is matched by exactly one close.
        database.close();
        super.onDestroyView();
    }
}
