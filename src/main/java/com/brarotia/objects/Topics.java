/*
 * Holds one topic as the server sends it and the topics table stores it. The JSON parser fills the
 * ids, title, text and chapter name. SqliteHelper's readTopics also fills the book name and
 * favourite mark, which DetailIndex flips and writes back.
 */
package com.brarotia.objects;

/**
 * A topic (one hadith) of a chapter: its title and text, as the server sends it and as the
 * topic table stores it.
 */
public class Topics {
	private String topic_id_topics;
	/**
	 * Matches the id of the topic's chapter; SqliteHelper looks up a chapter's topics by it.
	 */
	private String chapter_id_topics;
	private String topic_name_topics;
	private String topic_detail_topics;
	/**
	 * Set by the parser to the chapter's name when one is given, and stored in the chapter_name
	 * column.
	 */
	private String chaptername_topics;
	/**
	 * Read back from the book_name column saved by addTopicsInfodb.
	 */
	private String booknamefav;
	/**
	 * 0 or 1; DetailIndex flips it with 1 minus the value.
	 */
	private int fav_topics;

	public String getTopic_id_topics() {
		return topic_id_topics;
	}

	public void setTopic_id_topics(String topic_id_topics) {
		this.topic_id_topics = topic_id_topics;
	}

	public String getChapter_id_topics() {
		return chapter_id_topics;
	}

	public void setChapter_id_topics(String chapter_id_topics) {
		this.chapter_id_topics = chapter_id_topics;
	}

	public String getTopic_name_topics() {
		return topic_name_topics;
	}

	public void setTopic_name_topics(String topic_name_topics) {
		this.topic_name_topics = topic_name_topics;
	}

	public String getTopic_detail_topics() {
		return topic_detail_topics;
	}

	public void setTopic_detail_topics(String topic_detail_topics) {
		this.topic_detail_topics = topic_detail_topics;
	}

	public String getChaptername_topics() {
		return chaptername_topics;
	}

	public void setChaptername_topics(String chaptername_topics) {
		this.chaptername_topics = chaptername_topics;
	}

	public String getBooknamefav() {
		return booknamefav;
	}

	public void setBooknamefav(String booknamefav) {
		this.booknamefav = booknamefav;
	}

	public int getFav_topics() {
		return fav_topics;
	}

	public void setFav_topics(int fav_topics) {
		this.fav_topics = fav_topics;
	}
}
