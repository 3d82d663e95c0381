/*
 * Stores the user's settings and the topic bookmark in the private "app setting" preferences file;
 * getAppSetting reads the brightness back into an AppSetting.
 */
package com.brarotia.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's settings and the topic bookmark in SharedPreferences.
 */
public class SettingDataManger {
	private static final String PREFS_NAME = "app setting";
	private final SharedPreferences prefs;

	public SettingDataManger(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public AppSetting getAppSetting() {
		// Gives "" when no level has been saved yet.
		return new AppSetting(prefs.getString("brightness", ""));
	}

	public void setBrightnessvalue(String value) {
		// apply() writes in the background, but the new value can be read back at once.
		prefs.edit().putString("brightness", value).apply();
	}

	public void setTopicBookmark(int topicId) {
		prefs.edit().putInt("topic_bookmark", topicId).apply();
	}
}
