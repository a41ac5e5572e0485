/*
 * Bottom sheet with three radio buttons, each tied by saveLanguage to a language code: en, hi or
 * gu. A check change stores that code in the "lang" preferences and starts ExpenseContainer in a
 * cleared task, so the dashboard is built again from scratch. It then closes the sheet.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet for changing the language from the drawer. The choice is saved under "hindi" in the
 * "lang" preferences, as Select_Language does, and the dashboard is restarted, which applies it.
 */
public class LanguageBottomSheet extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.language_sheet,container,false);
        ((RadioButton)view.findViewById(R.id.choose_english)).setOnCheckedChangeListener(saveLanguage("en"));
        ((RadioButton)view.findViewById(R.id.choose_hindi)).setOnCheckedChangeListener(saveLanguage("hi"));
        ((RadioButton)view.findViewById(R.id.choose_gujrati)).setOnCheckedChangeListener(saveLanguage("gu"));
        return view;
    }

    private CompoundButton.OnCheckedChangeListener saveLanguage(final String language) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is stored before the new dashboard
                // starts.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("lang", Context.MODE_PRIVATE).edit();
                editor.putString("hindi", language);
                editor.commit();
                // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so no
                // screen in the old language stays on the back stack.
                Intent intent=new Intent(getActivity(),ExpenseContainer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dismiss();
            }
        };
    }
}
