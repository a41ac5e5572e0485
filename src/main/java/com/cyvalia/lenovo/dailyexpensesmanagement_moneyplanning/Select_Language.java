/*
 * Asks the user to choose English, Hindi or Gujarati, then hands over to ExpenseContainer.
 * onCreate first looks in the "lang" preferences for a saved code and, if one is there, starts
 * ExpenseContainer and finishes. Otherwise, the three radio buttons keep each other exclusive
 * through their own listeners. The go button applies the chosen locale through LocaleHelper, saves
 * its code under the "hindi" key and moves on. Because redirectIfLanguageSet only tests whether
 * that key holds a value, the choice is made once and the screen is skipped afterwards.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Select_Language extends AppCompatActivity {
    private Context context = this;
    /**
     * Context returned by LocaleHelper.setLocale for the chosen code; the preferences are opened
     * through it.
     */
    Context languageContext;
    Resources languageResources;
    RadioButton englishRadio;
    RadioButton hindiRadio;
    RadioButton gujaratiRadio;
    boolean isDarkMode;

    private FloatingActionButton goFab;
    SharedPreferences prefs;

    private void bindViews() {
        englishRadio = findViewById(R.id.choose_english);
        hindiRadio = findViewById(R.id.choose_hindi);
        gujaratiRadio = findViewById(R.id.choose_gujrati);
        goFab = findViewById(R.id.go_fab);
    }

    /**
     * The buttons share no radio group, so each listener unchecks the other two when its own
     * button becomes checked. Unchecking fires those listeners too, but they do nothing because
     * their buttons are then unchecked, so no loop follows.
     */
    private void setupListeners() {
        englishRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (englishRadio.isChecked()) {
                    hindiRadio.setChecked(false);
                    gujaratiRadio.setChecked(false);
                }
            }
        });

        hindiRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (hindiRadio.isChecked()) {
                    englishRadio.setChecked(false);
                    gujaratiRadio.setChecked(false);
                }
            }
        });

        gujaratiRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (gujaratiRadio.isChecked()) {
                    hindiRadio.setChecked(false);
                    englishRadio.setChecked(false);
                }
            }
        });

        goFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bounce plays on every tap, including one that only shows the selection
                // prompt.
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                goFab.startAnimation(myAnim);

                Intent i = null;

                if (englishRadio.isChecked()) {
                    languageContext = LocaleHelper.setLocale(Select_Language.this, "en");
                    languageResources = languageContext.getResources();

                    // The key is "hindi" whatever the language; the value is the code, "en" here
                    // and "hi" or "gu" in the branches below.
                    prefs = languageContext.getSharedPreferences("lang", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("hindi", "en");
                    // commit writes synchronously, so the code is stored before the next activity
                    // starts.
                    editor.commit();

                    i = new Intent(Select_Language.this, ExpenseContainer.class);
                } else if (hindiRadio.isChecked()) {
                    languageContext = LocaleHelper.setLocale(Select_Language.this, "hi");
                    languageResources = languageContext.getResources();

                    prefs = languageContext.getSharedPreferences("lang", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("hindi", "hi");
                    editor.commit();

                    i = new Intent(Select_Language.this, ExpenseContainer.class);
                } else if (gujaratiRadio.isChecked()) {
                    languageContext = LocaleHelper.setLocale(Select_Language.this, "gu");
                    languageResources = languageContext.getResources();

                    prefs = languageContext.getSharedPreferences("lang", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("hindi", "gu");
                    editor.commit();

                    i = new Intent(Select_Language.this, ExpenseContainer.class);
                } else {
                    // With nothing checked, the prompt appears and the return keeps this screen
                    // open.
                    Toast.makeText(context, getResources().getString(R.string.sel_language), Toast.LENGTH_LONG).show();
                    return;
                }

                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Any stored value counts as set, even one other than the three codes. finish does not stop
     * onCreate, which still sets the layout and listeners on the finishing activity.
     */
    private void redirectIfLanguageSet() {
        SharedPreferences prefs = getSharedPreferences("lang", Context.MODE_PRIVATE);
        String languageName = prefs.getString("hindi", null);
        if (languageName != null) {
            Intent i = new Intent(this, ExpenseContainer.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a saved choice leads straight to ExpenseContainer.
        redirectIfLanguageSet();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__language);
        bindViews();
        if(isDarkMode)
        {

        }
        setupListeners();
    }
}
