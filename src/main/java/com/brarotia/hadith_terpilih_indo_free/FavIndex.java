/*
 * Lists the topics marked as favourites, under the book name passed in the "booknamefav" extra. It
 * reuses the topic list layout with the search field hidden. The list is read again from SQLite in
 * every onResume, and a tap opens the tapped topic in DetailIndex.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.adapters.TopicAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

/**
 * The favourite topics under the book's name; a tap opens the topic.
 */
public class FavIndex extends Activity {
	private SqliteHelper db;
	private ListView favList;
	private ArrayList<Topics> favArray;
	private String BookNameString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topiclist);
		BookNameString = getIntent().getStringExtra("booknamefav");
		((TextView) findViewById(R.id.topbartitle)).setText(BookNameString);
		// Hidden because this screen shares the topiclist layout with SearchIndex and has no
		// search.
		findViewById(R.id.searchtext).setVisibility(View.GONE);
		db = new SqliteHelper(this);
		favList = (ListView) findViewById(R.id.topiclist);
		favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes favArray, which onResume replaces together with the adapter, so
				// rows and list stay in step.
				startActivity(DetailIndex.forTopic(FavIndex.this, favArray.get(position), "FavIndex", BookNameString));
			}
		});
	}

	/** Reloaded on every return, since the topic screen can unmark a favourite. */
	@Override
	protected void onResume() {
		super.onResume();
		// getfavbooks covers every stored topic with a mark of 1, not only those of one book.
		favArray = db.getfavbooks();
		favList.setAdapter(new TopicAdapter(this, favArray));
	}
}
