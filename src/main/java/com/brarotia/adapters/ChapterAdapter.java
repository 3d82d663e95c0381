package com.brarotia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotia.hadith_terpilih_indo_free.R;
import com.brarotia.objects.BookChapter;

import java.util.ArrayList;

/**
 * The chapter rows of BookChapterIndex; a chapter whose colour flag is 1 (its topics were
 * downloaded) gets the marked background.
 */
public class ChapterAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<BookChapter> chapters;

	public ChapterAdapter(Context context, ArrayList<BookChapter> chapters) {
		this.context = context;
		this.chapters = chapters;
	}

	@Override
	public int getCount() {
		return chapters.size();
	}

	@Override
	public Object getItem(int position) {
		return chapters.get(position);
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
		BookChapter chapter = chapters.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.rowtext);
		text.setText(chapter.getChapter_name_chapterbook());
		convertView.setBackgroundResource(chapter.getColor_flag_chapterbook() == 1 ? R.color.row_marked : R.color.row_plain);
		return convertView;
	}
}
