/*
 * Shows a full-screen splash layout, then checks connectivity. With a mobile or Wi-Fi connection
 * active or connecting, it waits three seconds, opens Select_Language and finishes itself. Without
 * one, it shows a dialog whose OK button finishes the activity, so the app goes no further.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    private void scheduleNavigation() {
        // Created on the main thread in onCreate, so the runnable runs there after 3000
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, Select_Language.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    public AlertDialog.Builder createNoInternetDialog(Context context) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection!");
        builder.setMessage("You need to have mobile data or wifi to access this app.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the splash on OK; nothing else leads on from this path.
                finish();
            }
        });
        return builder;
    }

    /**
     * Requires an active network first. It then returns true only when the mobile or Wi-Fi entry
     * itself is connected or connecting, so an active network of any other type counts as none.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean status = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            NetworkInfo mobileNetworkInfo =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting() ||
                    wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                status = true;
            }
        }
        return status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; requesting it after would
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        if (!isNetworkAvailable(this)) {
            AlertDialog.Builder dialog = createNoInternetDialog(this);
            // show builds and displays the dialog; scheduleNavigation is not reached on this path.
            dialog.show();
        } else {
            scheduleNavigation();
        }
    }
}
