package RetrofitPackage;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService of a content server: 1 the books service, 2 the interstitial service,
 * 3 the exit-ad service. The system property "content.server" (for example
 * http://127.0.0.1:8080/admin/) replaces the servers' address.
 */
public class ApiUtils {
	private static final String BOOKS_URL = "http://appvendor.example/admin/";
	private static final String OTHER_APPS_URL = "http://www.appvendor.example/admin/";

	/**
	 * Every service but 1 gets the other-apps address, so 2 and 3 share it.
	 */
	public static APIService getAPIService(int service) {
		String baseUrl = System.getProperty("content.server", service == 1 ? BOOKS_URL : OTHER_APPS_URL);
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.build()
				.create(APIService.class);
	}
}
