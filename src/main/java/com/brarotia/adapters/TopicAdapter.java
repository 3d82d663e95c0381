/*
 * Shows a list of topics in list_row views, one title per row.
 */
package com.brarotia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarotia.hadith_terpilih_indo_free.R;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

/**
 * The topic rows of the list screens: each row shows the topic's title.
 */
public class TopicAdapter extends ArrayAdapter<Topics> {

	public TopicAdapter(Context context, ArrayList<Topics> topics) {
		super(context, R.layout.list_row, topics);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses list_row (which must be a TextView) and fills it
		// with the item's toString(), so the title is set over it.
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).getTopic_name_topics());
		return text;
	}
}
