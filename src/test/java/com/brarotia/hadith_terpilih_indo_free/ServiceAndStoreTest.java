/*
 * Exercises ServiceHandler, JsonParsingClass and SqliteHelper directly against the content server,
 * with no activity involved. The first test checks parsing of the GET answer for a book and the
 * POST answer for a chapter, and that failed calls return a string containing "!Error!" rather
 * than throwing. The second loads the same data twice and expects one row per chapter, topic and
 * ad, with colour and favourite marks kept.
 */
package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Topics;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceAndStoreTest extends AppTest {

	@Test
	public void bookServiceAnswersParseIntoChaptersAndTopicsAndFailuresAreMarked() {
		ServiceHandler handler = new ServiceHandler(RuntimeEnvironment.getApplication());
		// baseUrl ends in "/admin/", so appending this path reaches the server's books handler.
		String books = server.baseUrl() + "malay_books/books_process.php";
		ArrayList<BookChapter> chapters = new JsonParsingClass()
				.spesificbookjsonparsing(handler.makeServiceCall(books + "?action=BookData&BID=1", ServiceHandler.GET));
		assertEquals(2, chapters.size());
		assertEquals("Menjaga lisan", chapters.get(0).getTopicsArray_chapterbook().get(2).getTopic_name_topics());

		List<NameValuePair> params = new ArrayList<>();
		// Sent as a form body; the server merges form fields with query fields.
		params.add(new BasicNameValuePair("Cid", "2"));
		params.add(new BasicNameValuePair("Data", "Detail"));
		ArrayList<Topics> topics = new JsonParsingClass()
				.TopicsForSpeChap(handler.makeServiceCall(books, ServiceHandler.POST, params), "Bab Adab");
		assertEquals("Adab makan", topics.get(0).getTopic_name_topics());
		assertEquals("Bab Adab", topics.get(0).getChaptername_topics());

		String otherApps = server.baseUrl() + "our_other_apps/our_other_apps_process.php?action=none";
		// An unknown action makes the server answer 400, which still yields the error marker.
		assertTrue(handler.makeServiceCall(otherApps, ServiceHandler.GET).contains("!Error!"));
		// With the server stopped, the failed connection also yields the marker instead of an
		// exception.
		server.stop();
		assertTrue(handler.makeServiceCall(books, ServiceHandler.GET).contains("!Error!"));
	}

	@Test
	public void reloadKeepsOneRowPerChapterAndTopicWithItsMarks() {
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		ServiceHandler handler = new ServiceHandler(RuntimeEnvironment.getApplication());
		String json = handler.makeServiceCall(server.baseUrl() + "malay_books/books_process.php?action=BookData&BID=1", 1);
		ArrayList<BookChapter> chapters = new JsonParsingClass().spesificbookjsonparsing(json);
		db.addChapterInfodb(chapters);
		db.addTopicsInfodb(chapters.get(0).getTopicsArray_chapterbook(), "Book");
		// Returns the count of rows changed, one here.
		assertEquals(1, db.updateChapterColor(1, 1));
		db.updateTopicFav("2", 1);

		// Reloading the same chapters and topics must not duplicate rows or reset the marks set
		// above.
		db.addChapterInfodb(chapters);
		db.addTopicsInfodb(chapters.get(0).getTopicsArray_chapterbook(), "Book");
		assertEquals(2, db.getchapterindexinfo("1").size());
		assertEquals(1, db.getchapterindexinfo("1").get(0).getColor_flag_chapterbook());
		// Only the first chapter's topics were stored, so chapter "2" has none.
		assertEquals(3, db.gettopicsindexinfo("1", "doubleindex").size());
		assertEquals(0, db.gettopicsindexinfo("2", "doubleindex").size());
		assertEquals("2", db.getfavbooks().get(0).getTopic_id_topics());
		// Only book "1" was loaded, so book "2" has no chapters.
		assertEquals(0, db.getchapterindexinfo("2").size());

		ArrayList<Interstitial> ads = new ArrayList<>();
		ads.add(new Interstitial("image", "title", "link"));
		db.addDataForIntersititial(ads);
		// The second insert of the same entry leaves a single row.
		db.addDataForIntersititial(ads);
		assertEquals(1, db.getinterstitialData().size());
	}
}
