/*
 * Builds one radio button per entry of the brightness_levels array. The button whose text equals
 * the stored level starts checked. A tap saves that level through SettingDataManger, and the list
 * screens then apply it.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarotia.ratesessions.SettingDataManger;

/**
 * Lets the user pick the screen brightness level that the list screens apply; the current choice
 * is the checked one.
 */
public class SettingScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingscreen);
		((TextView) findViewById(R.id.topbartitle)).setText(getIntent().getStringExtra("bookname"));
		final SettingDataManger datamanager = new SettingDataManger(this);
		String chosen = datamanager.getAppSetting().getBrightnessvalue();
		RadioGroup group = (RadioGroup) findViewById(R.id.brightnessgroup);
		// The stored value is compared with the button text, so the array entries must be exactly
		// the strings that get saved.
		for (final String level : getResources().getStringArray(R.array.brightness_levels)) {
			RadioButton button = new RadioButton(this);
			button.setText(level);
			// Added to the group before being checked, so the group registers the check and keeps
			// a single choice.
			group.addView(button);
			// With nothing saved yet (""), no button starts checked.
			button.setChecked(level.equals(chosen));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The level is saved on tap; nothing else is needed to confirm the choice.
					datamanager.setBrightnessvalue(level);
				}
			});
		}
	}
}
