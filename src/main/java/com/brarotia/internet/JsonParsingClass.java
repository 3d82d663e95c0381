package com.brarotia.internet;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Topics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the books service's JSON: a book is an array of chapters, each with its array of topics.
 */
public class JsonParsingClass {

	/** The chapters of a book with their topics; an unreadable answer gives an empty list. */
	public ArrayList<BookChapter> spesificbookjsonparsing(String json) {
		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();
		try {
			// A missing key or an answer that is not an array ends the parse, and the chapters
			// read before it are still returned.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				BookChapter chapter = new BookChapter();
				chapter.setTopic_id_chapterbook(object.getString("topic_id_chapterbook"));
				chapter.setBook_id_chapterbook(object.getString("book_id_chapterbook"));
				chapter.setChapter_name_chapterbook(object.getString("chapter_name_chapterbook"));
				// Topics parsed here get a null chapter name.
				chapter.setTopicsArray_chapterbook(readTopics(object.getJSONArray("topicsArray_chapterbook"), null));
				chapters.add(chapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/** The topics of one chapter, each marked with that chapter's name. */
	public ArrayList<Topics> TopicsForSpeChap(String json, String chapterName) {
		try {
			// One bad entry throws away every topic of the chapter.
			return readTopics(new JSONArray(json), chapterName);
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList<Topics>();
		}
	}

	private ArrayList<Topics> readTopics(JSONArray array, String chapterName) throws JSONException {
		ArrayList<Topics> topics = new ArrayList<Topics>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Topics topic = new Topics();
			// A missing key throws and stops the whole list.
			topic.setTopic_id_topics(object.getString("topic_id_topics"));
			topic.setChapter_id_topics(object.getString("chapter_id_topics"));
			topic.setTopic_name_topics(object.getString("topic_name_topics"));
			topic.setTopic_detail_topics(object.getString("topic_detail_topics"));
			topic.setChaptername_topics(chapterName);
			topics.add(topic);
		}
		return topics;
	}
}
