package com.lanvania.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.soochowlife.oa.R;

public class InstalledActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.installed, menu);
		return true;
	}

}
