/*
 * Shows a bundled HTML guide chosen by the "Guide" extra: "1" loads the import page and any other
 * value loads the export page.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Databse_Webpage extends AppCompatActivity {
	private WebView webView;
	String pageKey;

	private void loadPage() {
		webView=findViewById(R.id.web1);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		if (pageKey.equals("1")){
			webView.loadUrl("file:///android_asset/importdatabase.html");
		}
		else {
			webView.loadUrl("file:///android_asset/exportdatbase.html");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_databse__webpage);

		Bundle bundle=getIntent().getExtras();
		pageKey=bundle.getString("Guide");
		loadPage();
	}
}
