/*
 * Shows one topic and lets the user mark or unmark it as a favourite. The Intent extras (usually
 * built by forTopic) name the topic id and the list it belongs to. onCreate loads that list
 * through SqliteHelper and keeps the topic whose id matches. The favourite button writes the
 * flipped mark to both the in-memory topic and the topics table, which FavIndex rereads on resume.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.Topics;

/**
 * One topic's title and text, read from SQLite among the topics of the index it was opened from,
 * with the control that marks and unmarks it as a favourite.
 */
public class DetailIndex extends Activity {
	private SqliteHelper db;
	private Topics topic;
	private Button favButton;

	/** Opens a topic listed on another screen, with the extras that TopicIndex passes. */
	public static Intent forTopic(Context context, Topics topic, String className, String bookName) {
		Intent intent = new Intent(context, DetailIndex.class);
		intent.putExtra("currentPosition", topic.getTopic_id_topics());
		intent.putExtra("indexnumber", "doubleindex");
		intent.putExtra("classname", className);
		intent.putExtra("chaptertopics", topic.getChapter_id_topics());
		intent.putExtra("bookname", bookName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detailindex);
		db = new SqliteHelper(this);
		String topicId = getIntent().getStringExtra("currentPosition");
		// When ids repeat, the last match is kept. topic stays null if none matches, and the lines
		// below need it set.
		for (Topics each : db.gettopicsindexinfo(getIntent().getStringExtra("chaptertopics"),
				getIntent().getStringExtra("indexnumber"))) {
			if (each.getTopic_id_topics().equals(topicId)) {
				topic = each;
			}
		}
		((TextView) findViewById(R.id.topbartitle)).setText(getIntent().getStringExtra("bookname"));
		((TextView) findViewById(R.id.detail_title)).setText(topic.getTopic_name_topics());
		((TextView) findViewById(R.id.detail_text)).setText(topic.getTopic_detail_topics());
		favButton = (Button) findViewById(R.id.detail_fav);
		showFavourite();
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 minus the mark flips it: 0 becomes 1 and 1 becomes 0. The object is updated
				// first so the stored value and the label agree.
				topic.setFav_topics(1 - topic.getFav_topics());
				db.updateTopicFav(topic.getTopic_id_topics(), topic.getFav_topics());
				showFavourite();
			}
		});
	}

	private void showFavourite() {
		// A mark of 1 offers removal; any other value offers adding.
		favButton.setText(topic.getFav_topics() == 1 ? R.string.remove_favourite : R.string.add_favourite);
	}
}
