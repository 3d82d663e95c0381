package com.brarotia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarotia.hadith_terpilih_indo_free.R;
import com.brarotia.objects.BookChapter;

import java.util.ArrayList;

/**
 * The chapter rows of BookChapterIndex; a chapter whose colour flag is 1 (its topics were
 * downloaded) gets the marked background.
 */
public class ChapterAdapter extends ArrayAdapter<BookChapter> {

	public ChapterAdapter(Context context, ArrayList<BookChapter> chapters) {
		super(context, R.layout.list_row, chapters);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The super call inflates or reuses list_row, whose root must be a TextView for this cast.
		TextView text = (TextView) super.getView(position, convertView, parent);
		BookChapter chapter = getItem(position);
		text.setText(chapter.getChapter_name_chapterbook());
		// Both branches set a background, so a recycled row never keeps the mark of the chapter it
		// showed before.
		text.setBackgroundResource(chapter.getColor_flag_chapterbook() == 1 ? R.color.row_marked : R.color.row_plain);
		return text;
	}
}
