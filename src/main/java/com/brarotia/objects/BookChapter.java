/*
 * Holds one chapter as the books service sends it, with its topics when parsed from JSON and its
 * colour flag when read from the chapters table. SqliteHelper stores the id, book id and name, and
 * sets the flag; the topic list is not stored with the chapter row.
 */
package com.brarotia.objects;

import java.util.ArrayList;

/**
 * A chapter of a book, as the books service sends it and as the chapter table stores it.
 */
public class BookChapter {
	/**
	 * Despite its name, this is the chapter's id: SqliteHelper uses it as the chapters key, and
	 * topics' chapter_id refers to it.
	 */
	private String topic_id_chapterbook;
	private String book_id_chapterbook;
	private String chapter_name_chapterbook;
	/**
	 * 0 unless the stored flag is loaded; 1 gives the marked row in ChapterAdapter.
	 */
	private int color_flag_chapterbook;
	/**
	 * Starts as an empty list, so it is only null if null is passed to the setter.
	 */
	private ArrayList<Topics> topicsArray_chapterbook = new ArrayList<Topics>();

	public String getTopic_id_chapterbook() {
		return topic_id_chapterbook;
	}

	public void setTopic_id_chapterbook(String topic_id_chapterbook) {
		this.topic_id_chapterbook = topic_id_chapterbook;
	}

	public String getBook_id_chapterbook() {
		return book_id_chapterbook;
	}

	public void setBook_id_chapterbook(String book_id_chapterbook) {
		this.book_id_chapterbook = book_id_chapterbook;
	}

	public String getChapter_name_chapterbook() {
		return chapter_name_chapterbook;
	}

	public void setChapter_name_chapterbook(String chapter_name_chapterbook) {
		this.chapter_name_chapterbook = chapter_name_chapterbook;
	}

	public int getColor_flag_chapterbook() {
		return color_flag_chapterbook;
	}

	public void setColor_flag_chapterbook(int color_flag_chapterbook) {
		this.color_flag_chapterbook = color_flag_chapterbook;
	}

	public ArrayList<Topics> getTopicsArray_chapterbook() {
		return topicsArray_chapterbook;
	}

	public void setTopicsArray_chapterbook(ArrayList<Topics> topicsArray_chapterbook) {
		this.topicsArray_chapterbook = topicsArray_chapterbook;
	}
}
