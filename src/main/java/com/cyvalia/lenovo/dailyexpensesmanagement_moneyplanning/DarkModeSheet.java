/*
 * Shows a bottom sheet with light and dark radio buttons. Choosing one saves the "isDayNightMode"
 * flag through AppPreferences, switches the app-wide night mode, writes a marker string to the
 * "LOW_Qty" preferences, shows a toast and closes the sheet. Other screens, such as
 * CategoryAdapter and EditCategorySheet, read the same flag when they build their views.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DarkModeSheet extends BottomSheetDialogFragment {
    private RadioButton light_rdo,dark_rdo;
    AppPreferences prefs;
    boolean isDarkMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.dark_mode,container,false);



        prefs = new AppPreferences(getActivity());
        // An absent flag reads as false, so the sheet uses the light theme until dark has been
        // chosen once.
        isDarkMode = Boolean.parseBoolean(prefs.getValue("isDayNightMode",4)+"");

        if(isDarkMode) {
            getActivity().setTheme(R.style.ActivityTheme_Primary_Base_Dark);
        }


        light_rdo=view.findViewById(R.id.rdo_light);
        dark_rdo=view.findViewById(R.id.rdo_dark);

        light_rdo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before the mode switch, because the switch can recreate
                // activities that then read it.
                prefs.saveBoolean("isDayNightMode",false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                // "L_low_Stock" gets "abc" here and "Power_qty" in the dark handler, so its value
                // also records the chosen mode.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("LOW_Qty", Context.MODE_PRIVATE).edit();
                editor.putString("L_low_Stock","abc");
                editor.commit();
                Toast.makeText(getActivity(), "Dark mode deactivated", Toast.LENGTH_LONG).show();
                // Closes the sheet after either choice, so a single pick applies the mode.
                dismiss();
            }
        });
        dark_rdo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.saveBoolean("isDayNightMode",true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("LOW_Qty", Context.MODE_PRIVATE).edit();
                editor.putString("L_low_Stock","Power_qty");
                editor.commit();
                Toast.makeText(getActivity(), "Dark mode activated", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });

        return view;
    }
}
