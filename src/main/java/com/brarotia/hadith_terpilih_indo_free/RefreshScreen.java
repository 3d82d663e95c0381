package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens and closes at once, so that the list screen under it comes back with its new window
 * brightness.
 */
public class RefreshScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing inside onCreate shows nothing, and the screen below resumes.
		finish();
	}
}
