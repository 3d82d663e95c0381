package com.brarotia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotia.hadith_terpilih_indo_free.R;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

/**
 * The topic rows of the list screens: each row shows the topic's title.
 */
public class TopicAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Topics> topics;

	public TopicAdapter(Context context, ArrayList<Topics> topics) {
		this.context = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.rowtext);
		text.setText(topics.get(position).getTopic_name_topics());
		return convertView;
	}
}
