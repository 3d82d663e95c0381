/*
 * Searches the stored topics as the user types and lists the matches. Each text change runs
 * searchtopics on the trimmed input and replaces both topicArray and the adapter. A tapped row
 * opens that topic in DetailIndex with the app name as its title.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.adapters.TopicAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

/**
 * Lists the stored topics whose title or text holds what was typed; a tap opens the topic.
 */
public class SearchIndex extends Activity {
	private SqliteHelper db;
	private ListView searchList;
	/**
	 * Starts empty so a tap can only index the rows currently shown.
	 */
	private ArrayList<Topics> topicArray = new ArrayList<Topics>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topiclist);
		((TextView) findViewById(R.id.topbartitle)).setText(R.string.search);
		db = new SqliteHelper(this);
		searchList = (ListView) findViewById(R.id.topiclist);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The app name is passed as the book name for the topic screen's title.
				startActivity(DetailIndex.forTopic(SearchIndex.this, topicArray.get(position), "SearchIndex",
						getString(R.string.app_name)));
			}
		});
		((EditText) findViewById(R.id.searchtext)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed input that is empty gives no rows and no query. Otherwise, for example,
				// "  solat " searches "%solat%".
				String text = s.toString().trim();
				// The list and the adapter are swapped together so tap positions match the rows
				// shown.
				topicArray = text.isEmpty() ? new ArrayList<Topics>() : db.searchtopics(text);
				searchList.setAdapter(new TopicAdapter(SearchIndex.this, topicArray));
			}
		});
	}
}
