/*
 * Copies the app's expense.db out to shared storage and back in, with two buttons that open guide
 * pages. Export reads the file from getDatabasePath and writes it under a folder reached from the
 * external files directory. Import copies that same file over the database under the data
 * directory, then restarts ExpenseContainer in a fresh task. The dark-mode flag from
 * AppPreferences is read before super.onCreate so the chosen theme applies to the inflated layout.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class Database_Details extends AppCompatActivity {
	File documentsDir;
	private String documentsPath;
	FrameLayout importDatabaseLayout,exportDatabaseLayout,darkLayout;
	Button importGuidanceButton,exportGuidanceButton;
	AppPreferences prefs;
	boolean isDarkMode = false;
	private Context context=this;


	private void bindViews() {
		importDatabaseLayout=findViewById(R.id.import_database);
		importGuidanceButton=findViewById(R.id.import_guidance);

		exportDatabaseLayout=findViewById(R.id.export_database);
		exportGuidanceButton=findViewById(R.id.export_guidance);

		darkLayout=findViewById(R.id.dtb_dark);
	}

	private void setupListeners() {
		importDatabaseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				importDatabase();
			}
		});
		importGuidanceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The "Guide" extra picks the page in Databse_Webpage: "1" for the import guide
				// here, "2" for export below.
				Intent intent=new Intent(context,Databse_Webpage.class);
				intent.putExtra("Guide","1");
				context.startActivity(intent);
			}
		});
		exportDatabaseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exportDatabase(context);
			}
		});
		exportGuidanceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context,Databse_Webpage.class);
				intent.putExtra("Guide","2");
				context.startActivity(intent);
			}
		});
	}

	private void importDatabase() {
		try{
			File sd = (context.getExternalFilesDir(null));
			File data = Environment.getDataDirectory();
			// When the external files directory cannot be written, nothing happens, not even a
			// toast.
			if(sd.canWrite()){
				// Resolves to the same file export writes: "Documents/.." cancels out, and the
				// next three ".." climb from a path ending in Android/data/<package>/files up to
				// Android, giving Android/media/<package>/expense.db.
				String exportedDBPath=(context.getExternalFilesDir(null)+"/Documents/../../../..//media/"+getApplicationContext().getPackageName()+"/expense.db");
				String appDBPath="//data//com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning//databases//expense.db";
				File exportedDB= new File(exportedDBPath);
				// Joined under the data directory, this names databases/expense.db inside this
				// package's data folder.
				File appDB=new File(data,appDBPath);
				try(FileChannel src=new FileInputStream(exportedDB).getChannel();
					FileChannel dst=new FileOutputStream(appDB).getChannel()){
					// Copies src.size() bytes into the destination from position 0; opening the
					// FileOutputStream has already truncated the old file.
					dst.transferFrom(src,0,src.size());
				}
				Toast.makeText(getBaseContext(),getResources().getString(R.string.importrted_db),Toast.LENGTH_LONG).show();
				// Clearing the task leaves no screen built from the old data on the back stack, so
				// the app restarts on the imported file.
				Intent intent=new Intent(context,ExpenseContainer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		}
		catch (Exception e){
			// Any failure, such as a missing exported file, ends here with one generic message.
			Toast.makeText(getBaseContext(), "Database Not Imported", Toast.LENGTH_LONG).show();
		}
	}

	public void exportDatabase(Context mContext) {
		try {
			// This is the same relative path importDatabase reads from; the trace there shows
			// where it resolves.
			String folder_main = "/Documents/../../../..//media/"+getApplicationContext().getPackageName();
			File databaseFile = new File(getDatabasePath("expense.db").getAbsolutePath());
			FileInputStream fis = new FileInputStream(databaseFile);
			// The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
			// below throws instead.
			new File(context.getExternalFilesDir(null)+folder_main).mkdirs();
			OutputStream output = new FileOutputStream((context.getExternalFilesDir(null)+folder_main+"/expense.db"));
			byte[] buffer = new byte[1024];
			int bytesRead;
			// read returns -1 at end of file, which stops the loop after the last chunk of up to
			// 1024 bytes.
			while ((bytesRead = fis.read(buffer)) > 0) {
				output.write(buffer, 0, bytesRead);
			}
			output.flush();
			output.close();
			fis.close();

			Toast.makeText(mContext, mContext.getResources().getString(R.string.exortrted_db), Toast.LENGTH_LONG).show();
			Toast.makeText(mContext, "Intenal Storage/Android/Media/" + getApplicationContext().getPackageName() + "/expense.db", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(mContext, "Not Exported", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//All the aspects of Switch Theme
		prefs = new AppPreferences(context);
		isDarkMode = Boolean.parseBoolean(prefs.getValue("isDayNightMode",4).toString());
		if (isDarkMode) {
			setTheme(R.style.ActivityTheme_Primary_Base_Dark);
			// night mode
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_database__details);
		bindViews();

		if(isDarkMode==true){
			darkLayout.setBackgroundColor(context.getColor(R.color.b_k));
			exportDatabaseLayout.setBackgroundColor(context.getColor(R.color.bs));
			importGuidanceButton.setBackground(context.getDrawable(R.drawable.btn_dark));
			exportGuidanceButton.setBackground(context.getDrawable(R.drawable.btn_dark));
		}
		setupListeners();

		// A Documents folder is also created under the external files directory, the name the
		// import and export paths pass through.
		documentsPath =  (context.getExternalFilesDir(null) + "/" + Environment.DIRECTORY_DOCUMENTS);
		documentsDir = new File(documentsPath);
		documentsDir.mkdirs();
	}

}
