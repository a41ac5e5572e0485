/*
 * Wraps the app-private "demo_studio" preferences file for the other screens: getValue reads a key
 * as the type picked by a numeric code, and saveBoolean writes a boolean and commits it at once.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

   private Context context;
   private SharedPreferences preferences;
   private SharedPreferences.Editor editor;


    public AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("demo_studio", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    /**
     * Codes map 1 to int, 2 to float, 3 to long, 4 to boolean and 5 to string, each defaulting to
     * 0, false or empty when the key is absent; any other code returns a bare Object.
     */
    public Object getValue(String key, int getDataType) {
        Object objValue = new Object();
        // get int data from pref
        if (getDataType == 1) {
            objValue = preferences.getInt(key, 0);
        }

        // get float data from pref
        else  if (getDataType == 2) {
        objValue = preferences.getFloat(key, 0);
    }
        else  if (getDataType == 5) {
    objValue = preferences.getString(key, "");
}

        else  if (getDataType == 3) {
    objValue = preferences.getLong(key, 0);
        }

        else  if (getDataType == 4) {
    objValue = preferences.getBoolean(key, false);
        }
        return objValue;
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
