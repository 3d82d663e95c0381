/*
 * Declares the content server's GET calls for Retrofit. ApiUtils supplies the base address and a
 * Gson converter, and each method returns a Call that must be executed or enqueued before its JSON
 * array answer becomes the listed objects.
 */
package RetrofitPackage;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Novel_Model_Main;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The content server's calls: a book's chapters, the exit ad and the house-ad entries.
 */
public interface APIService {

	@GET("malay_books/books_process.php")
	Call<ArrayList<BookChapter>> GetChapterData(@Query("action") String action, @Query("BID") String bid);

	/**
	 * Shares its path with GetInterstitialAd, so only the query values tell the two requests
	 * apart.
	 */
	@GET("our_other_apps/our_other_apps_process.php")
	Call<ArrayList<Novel_Model_Main>> GetExitAd(@Query("action") String action, @Query("category") String category,
			@Query("package") String packageName);

	@GET("our_other_apps/our_other_apps_process.php")
	Call<ArrayList<Interstitial>> GetInterstitialAd(@Query("action") String action, @Query("package") String packageName,
			@Query("language") String language, @Query("publisher") String publisher, @Query("category") String category);
}
