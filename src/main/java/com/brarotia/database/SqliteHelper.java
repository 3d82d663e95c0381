/*
 * Keeps the book's chapters, topics and house-ad entries in SQLite. Server lists go in through the
 * add methods, and the screens read them back as model objects. The insert-or-ignore writes leave
 * the colour flags and favourite marks set by updateChapterColor and updateTopicFav in place when
 * the same lists are saved again. Every topic query selects TOPIC_COLUMNS, and readTopics maps the
 * columns by position.
 */
package com.brarotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

/**
 * The app's store: the book's chapters and topics (with each chapter's colour flag and each
 * topic's favourite mark) and the house-ad entries.
 */
public class SqliteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "hadith.db";
	/**
	 * Raising this runs onUpgrade, which drops every table, so all stored chapters, topics, flags
	 * and favourites are lost.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * The order matters: readTopics reads these columns as indexes 0 to 6.
	 */
	private static final String TOPIC_COLUMNS = "t.id, t.chapter_id, t.name, t.detail, t.chapter_name, t.book_name, t.fav";

	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id is the chapter id the server sends. Inserts are ignored on a repeated id, and
		// topics point at this id through chapter_id.
		db.execSQL("CREATE TABLE chapters (id INTEGER PRIMARY KEY, book_id TEXT, name TEXT, color INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE topics (id INTEGER PRIMARY KEY, chapter_id INTEGER, name TEXT, detail TEXT,"
				+ " chapter_name TEXT, book_name TEXT, fav INTEGER DEFAULT 0)");
		// Has no key; rows come back in rowid order, which is the order they were inserted.
		db.execSQL("CREATE TABLE interstitial (imageurl TEXT, title TEXT, gotolink TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading rebuilds the tables empty instead of migrating rows.
		db.execSQL("DROP TABLE IF EXISTS chapters");
		db.execSQL("DROP TABLE IF EXISTS topics");
		db.execSQL("DROP TABLE IF EXISTS interstitial");
		onCreate(db);
	}

	/** Chapters already stored are kept as they are, with their colour flag. */
	public void addChapterInfodb(ArrayList<BookChapter> chapters) {
		SQLiteDatabase db = getWritableDatabase();
		for (BookChapter chapter : chapters) {
			ContentValues values = new ContentValues();
			// The chapter's id is read from topic_id_chapterbook. An id already in the table is
			// skipped as a whole, so a renamed chapter keeps its stored name as well as its
			// colour.
			values.put("id", chapter.getTopic_id_chapterbook());
			values.put("book_id", chapter.getBook_id_chapterbook());
			values.put("name", chapter.getChapter_name_chapterbook());
			db.insertWithOnConflict("chapters", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public ArrayList<BookChapter> getchapterindexinfo(String bookId) {
		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();
		// Sorted by the INTEGER id, so chapter 10 comes after chapter 9, not after chapter 1.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, book_id, name, color FROM chapters WHERE book_id = ? ORDER BY id", new String[] { bookId });
		while (cursor.moveToNext()) {
			BookChapter chapter = new BookChapter();
			chapter.setTopic_id_chapterbook(cursor.getString(0));
			chapter.setBook_id_chapterbook(cursor.getString(1));
			chapter.setChapter_name_chapterbook(cursor.getString(2));
			chapter.setColor_flag_chapterbook(cursor.getInt(3));
			chapters.add(chapter);
		}
		cursor.close();
		return chapters;
	}

	/** Returns how many chapters took the flag. */
	public int updateChapterColor(int flag, int chapterId) {
		ContentValues values = new ContentValues();
		values.put("color", flag);
		// Gives 0 when no chapter has that id.
		return getWritableDatabase().update("chapters", values, "id = ?", new String[] { String.valueOf(chapterId) });
	}

	/** Topics already stored are kept as they are, with their favourite mark. */
	public void addTopicsInfodb(ArrayList<Topics> topics, String bookName) {
		SQLiteDatabase db = getWritableDatabase();
		for (Topics topic : topics) {
			ContentValues values = new ContentValues();
			values.put("id", topic.getTopic_id_topics());
			values.put("chapter_id", topic.getChapter_id_topics());
			values.put("name", topic.getTopic_name_topics());
			values.put("detail", topic.getTopic_detail_topics());
			values.put("chapter_name", topic.getChaptername_topics());
			values.put("book_name", bookName);
			// A topic whose id is already stored is skipped, so the book name and favourite mark
			// saved with it the first time stay unchanged.
			db.insertWithOnConflict("topics", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/**
	 * "singleindex": every topic of the book with that id; "doubleindex": the topics of the
	 * chapter with that id.
	 */
	public ArrayList<Topics> gettopicsindexinfo(String id, String mode) {
		// mode must not be null. Any value other than "singleindex", "doubleindex" included,
		// treats id as a chapter id.
		if (mode.equals("singleindex")) {
			// Topics whose chapter row is missing are left out by the join, even when they are
			// stored.
			return readTopics("SELECT " + TOPIC_COLUMNS + " FROM topics t JOIN chapters c ON c.id = t.chapter_id"
					+ " WHERE c.book_id = ? ORDER BY t.id", id);
		}
		return readTopics("SELECT " + TOPIC_COLUMNS + " FROM topics t WHERE t.chapter_id = ? ORDER BY t.id", id);
	}

	public ArrayList<Topics> getfavbooks() {
		// Arguments are bound as text, but the column's INTEGER affinity makes "1" compare equal
		// to the stored 1.
		return readTopics("SELECT " + TOPIC_COLUMNS + " FROM topics t WHERE t.fav = ? ORDER BY t.id", "1");
	}

	public void updateTopicFav(String topicId, int fav) {
		ContentValues values = new ContentValues();
		values.put("fav", fav);
		getWritableDatabase().update("topics", values, "id = ?", new String[] { topicId });
	}

	/** Topics whose title or text holds the given words. */
	public ArrayList<Topics> searchtopics(String text) {
		// For example, "sabar" becomes "%sabar%". SQLite's LIKE ignores case only for ASCII
		// letters.
		String pattern = "%" + text + "%";
		return readTopics("SELECT " + TOPIC_COLUMNS + " FROM topics t WHERE t.name LIKE ? OR t.detail LIKE ? ORDER BY t.id",
				pattern, pattern);
	}

	/**
	 * Each args value fills one ? in order; searchtopics passes its pattern twice because its SQL
	 * has two.
	 */
	private ArrayList<Topics> readTopics(String sql, String... args) {
		ArrayList<Topics> topics = new ArrayList<Topics>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Topics topic = new Topics();
			topic.setTopic_id_topics(cursor.getString(0));
			topic.setChapter_id_topics(cursor.getString(1));
			topic.setTopic_name_topics(cursor.getString(2));
			topic.setTopic_detail_topics(cursor.getString(3));
			topic.setChaptername_topics(cursor.getString(4));
			// The stored book name becomes the topic's booknamefav.
			topic.setBooknamefav(cursor.getString(5));
			topic.setFav_topics(cursor.getInt(6));
			topics.add(topic);
		}
		cursor.close();
		return topics;
	}

	/** The server's list replaces the stored one, so its indexes stay those of the server. */
	public void addDataForIntersititial(ArrayList<Interstitial> interstitials) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting and inserting run as one unit: if an insert fails, endTransaction rolls back
		// and the previous list stays.
		db.beginTransaction();
		try {
			db.delete("interstitial", null, null);
			for (Interstitial interstitial : interstitials) {
				ContentValues values = new ContentValues();
				values.put("imageurl", interstitial.getimageurl());
				values.put("title", interstitial.gettitle());
				values.put("gotolink", interstitial.getgotolink());
				db.insert("interstitial", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public ArrayList<Interstitial> getinterstitialData() {
		ArrayList<Interstitial> interstitials = new ArrayList<Interstitial>();
		// Ordering by rowid returns the entries in the order addDataForIntersititial inserted
		// them.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT imageurl, title, gotolink FROM interstitial ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			interstitials.add(new Interstitial(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return interstitials;
	}
}
