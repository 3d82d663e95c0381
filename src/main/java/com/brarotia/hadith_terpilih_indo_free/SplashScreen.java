/*
 * Shows a splash screen for book "1" and then opens TopicIndex once the book's chapters are in the
 * local SQLite database. If chapters are already stored, TopicIndex opens after two seconds.
 * Otherwise, when online, a Retrofit request fetches the chapters after three seconds, saves them
 * with the first chapter's topics, and checks the saved count before moving on. Meanwhile an
 * exit-ad request runs, and on success it chains an interstitial request whose list is stored,
 * counted in preferences and used to show an image. A failed chapter or interstitial request shows
 * a dialog that leads to Wi-Fi settings or exits.
 */
package com.brarotia.hadith_terpilih_indo_free;

import RetrofitPackage.APIService;
import RetrofitPackage.ApiUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Novel_Model_Main;
import com.brarotia.objects.Topics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are shared between onCreate and the asynchronous callbacks. bookchapterArray is replaced
 * by each load path, pDialog is dismissed from the callbacks, and title and ads are filled by the
 * exit-ad response and forwarded to TopicIndex.
 */
public class SplashScreen extends Activity implements View.OnClickListener {


	private static String other_apps_url = "http://www.appvendor.example/admin/our_other_apps/our_other_apps_process.php";
	private ServiceHandler servicehandler;
	private Handler mHandler;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	private ArrayList<BookChapter> bookchapterArray;
	private ArrayList<NameValuePair> basicnamesArray;

	/**
	 * GetDataFromInternet appends &BID= and the book id to this URL, so the default book is
	 * requested with the query action=BookData&BID=1.
	 */
	private String specific_book_url = "http://appvendor.example/admin/malay_books/books_process.php?action=BookData";
	private String double_index_string = "http://hosting-provider.example/appvendor/admin/urdu_books/books_process.php";
	// "action=BookData&BID=1"
	public String Book_id_post = "1";
	/**
	 * Key under which the first chapter's topics are saved in the database, and the book name
	 * passed to TopicIndex.
	 */
	public String BookNameString = "1100 Hadith Terpilih" ;

	private JsonParsingClass parsingOBJ;
	private SqliteHelper db;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private View dialogview;
	private ProgressDialog pDialog;
	private View touchtoplay;
	ImageView adImage;
	ImageView advancedImage;
	ArrayList<Interstitial> interstitials;
	ArrayList<Novel_Model> ads;
	String title;

	// Retrofit service for the API calls
	private APIService mAPIService;
	/**
	 * The calls are kept as fields so onDestroy can cancel any request still in flight.
	 */
	Call<ArrayList<BookChapter>> chapterCall;
	Call<ArrayList<Interstitial>> interstitialCall;

	Call<ArrayList<Novel_Model_Main>> exitAdCall;

	/**
	 * Index of the stored interstitial whose image is loaded. No shown code changes it, so the
	 * first stored entry is used.
	 */
	int adIndex = 0;


	/**
	 * Creates the database, network and parsing helpers that later steps use. It must run before
	 * any access to db, servicehandler or parsingOBJ.
	 */
	private void AccessView() {
		db = new SqliteHelper(this);
		bookchapterArray = db.getchapterindexinfo(Book_id_post);
		servicehandler = new ServiceHandler(this);
		mHandler = new Handler();
		parsingOBJ = new JsonParsingClass();
	}

	/**
	 * Loading path that uses a plain GET through ServiceHandler, parses the JSON, stores chapters
	 * and topics, and hands the outcome to onBookLoaded.
	 */
	private class GetDataFromInternet extends
			AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SplashScreen.this);
			pDialog.setCancelable(false);
			pDialog.show();
			pDialog.setMessage(getResources().getString(
					R.string.waits_message));

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The server signals failure inside the body. Any text containing !Error! counts as a
			// failed load and sets bookchapterArray to null, which onBookLoaded treats as a
			// network problem.
			String bookJson = servicehandler.makeServiceCall(
					specific_book_url + "&BID=" + Book_id_post,
					ServiceHandler.GET);
			System.out.println("sstring==" + bookJson);

			bookchapterArray = new ArrayList<BookChapter>();
			if (!bookJson.contains("!Error!")) {

				bookchapterArray = parsingOBJ
						.spesificbookjsonparsing(bookJson);
				System.out.println("size of book chapter Array is"
						+ bookchapterArray.size());

				db.addChapterInfodb(bookchapterArray);

				if (!bookchapterArray.isEmpty()) {
					for (int i = 0; i < bookchapterArray.size(); i++) {

						ArrayList<Topics> tmpltopic = new ArrayList<Topics>();

						// Topics are stored only for book "1", one list per chapter, all under
						// BookNameString.
						if (Book_id_post.equals("1")) {
							tmpltopic = bookchapterArray
									.get(i)
									.getTopicsArray_chapterbook();

							db.addTopicsInfodb(tmpltopic, BookNameString);
						}
					}
				}

			} else {
				bookchapterArray = null;
			}

			return null;
		}

		protected void updateProgress(Integer... progress) {

			progressBar.setProgress(progress[0]);
			// The secondary band runs 20 ahead, so a progress of 40 shows a lighter band up to 60.
			progressBar.setSecondaryProgress(progress[0] + 20);
			Log.d("checkprogressupdate", "PROGRESSUPDATEWORK");
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			updateProgress(progress);
		}

		/**
		 * This runs from onPostExecute, so it is already on the UI thread. A null array means the
		 * server reported an error; otherwise the stored book opens in TopicIndex and this screen
		 * closes.
		 */
		protected void onBookLoaded(Void result) {
			super.onPostExecute(result);

			try {
				if (bookchapterArray == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkconnectioncheck();
							dialogview.setVisibility(View.INVISIBLE);
						}
					});

				} else {

					Intent n = new Intent(SplashScreen.this,
							TopicIndex.class);
					n.putExtra("classname", "SplashScreen");
					n.putExtra("specifictopics", Book_id_post);
					n.putExtra("bookname", BookNameString);
					startActivity(n);
					finish();

				}
			} catch(Exception e) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						networkconnectioncheck();
					}


				});
			}

		}

		@Override
		protected void onPostExecute(Void result) {
			onBookLoaded(result);
		}
	}

	/**
	 * The dialog can't be cancelled, so the user must choose. Both buttons finish this activity,
	 * and neither retries the request here.
	 */
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				SplashScreen.this, android.R.style.Theme_Holo_Light_Dialog));
		builder.setTitle(R.string.network_connection_check);
		builder.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								Intent myIntent = new Intent(
										android.provider.Settings.ACTION_WIFI_SETTINGS);
								startActivity(myIntent);
								finish();
							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
								dialog.cancel();
								finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts the primary bar at 0 with a secondary band at 10 and hides the second bar. It also
	 * looks up dialogview, which onBookLoaded hides on failure.
	 */
	private void progressbar() {
		progressBar2 = findViewById(R.id.progressBar2);
		progressBar = findViewById(R.id.progressBar1);
		progressBar2.setVisibility(View.INVISIBLE);
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(10);
		dialogview = findViewById(R.id.innerbox);

	}
	
	/**
	 * Fetches the chapter list for Book_id_post through API service 1 and opens TopicIndex once
	 * the chapters are stored. Any failed or inconsistent response shows the network dialog
	 * instead.
	 */
	public void GetChaptersData() {

		if (!SplashScreen.this.isFinishing()) {
			dialog();
		}

		mAPIService = ApiUtils.getAPIService(1);
		chapterCall = mAPIService.GetChapterData("BookData", Book_id_post);
		chapterCall.enqueue(new Callback<ArrayList<BookChapter>>() {
			@Override
			public void onResponse(Call<ArrayList<BookChapter>> call,
					Response<ArrayList<BookChapter>> response) {

				if (response.isSuccessful()) {
					bookchapterArray = new ArrayList<>();
					pDialog.cancel();
					pDialog.dismiss();

					// The response is written first and then read back from the database, so the
					// check below compares what arrived with what was actually saved.
					db.addChapterInfodb(response.body());
					System.out.println("getData==" + response.body());
					bookchapterArray = db.getchapterindexinfo(Book_id_post);
					System.out.println("Size==" + bookchapterArray.size());

					Log.d("DataGetting", response.body().toString());
					System.out.println("jasonSize==" + response.body().size());

					// Example: if 12 chapters are received but only 11 are read back, the counts
					// differ and the user gets the network dialog instead of a partial index. An
					// empty response is handled the same way.
					if (response.body().size() == 0
							|| response.body().size() != bookchapterArray.size()) {
						pDialog.cancel();
						pDialog.dismiss();
						networkconnectioncheck();
					} else {
						System.out.println("Here2");
						ArrayList<Topics> tempTopics = new ArrayList<>();
						if (!bookchapterArray.isEmpty()) {
							// When Book_id_post is "1", the break below ends the loop after its
							// first pass, so only the first chapter's topics are stored. For any
							// other id, nothing is stored here.
							for (int i = 0; i < bookchapterArray.size(); i++) {
								if (Book_id_post.equals("1")) {
									System.out.println("tempTopics==" + response.body().get(i).getTopicsArray_chapterbook());
									tempTopics = response.body().get(i).getTopicsArray_chapterbook();
									// A first chapter without topics stores none.
									if (!tempTopics.isEmpty()) {
										// With the break, i is 0 here, so the first topic takes
										// the first chapter's name before the list is saved under
										// BookNameString.
										tempTopics.get(i).setChaptername_topics(bookchapterArray.get(i).getChapter_name_chapterbook());
										db.addTopicsInfodb(tempTopics, BookNameString);
										System.out.println("tempTopicsSize==" + db.gettopicsindexinfo(bookchapterArray.get(i).getTopic_id_chapterbook(), "doubleindex").size());
										String name = db.gettopicsindexinfo(bookchapterArray.get(i).getTopic_id_chapterbook(), "doubleindex").get(i).getChaptername_topics();
									}

									break;
								}

							}
						}


						// title and ads come from the exit-ad request and stay null if that
						// request has not answered yet.
						Intent n = new Intent(SplashScreen.this,
								TopicIndex.class);
						n.putExtra("classname", "SplashScreen");
						n.putExtra("specifictopics", Book_id_post);
						n.putExtra("bookname", BookNameString);
						n.putExtra("Title", title);
						n.putExtra("Array2", ads);
						startActivity(n);
						finish();
					}
				} else {
					pDialog.cancel();
					pDialog.dismiss();
					networkconnectioncheck();
				}

			}

			@Override
			public void onFailure(Call<ArrayList<BookChapter>> call,
					Throwable t) {
				// A call cancelled in onDestroy has no screen left to tell.
				if (call.isCanceled()) {
					return;
				}
				pDialog.cancel();
				pDialog.dismiss();
				networkconnectioncheck();
			}
		});
	}

	/**
	 * Requests exit ads for this package through API service 3. A failed call is ignored silently,
	 * with no dialog.
	 */
	public void GetExitAd() {

		mAPIService = ApiUtils.getAPIService(3);
		exitAdCall = mAPIService.GetExitAd("exit_ads", "urdu novel", getPackageName());
		exitAdCall.enqueue(new Callback<ArrayList<Novel_Model_Main>>() {
			@Override
			public void onResponse(Call<ArrayList<Novel_Model_Main>> call,
								   Response<ArrayList<Novel_Model_Main>> response) {

				// Only the first entry of the response is read, and an empty response leaves title
				// and ads null. The interstitial request is chained here, so it runs only after a
				// successful exit-ad response.
				if (response.isSuccessful()) {

					if (!response.body().isEmpty()) {
						title = response.body().get(0).getTitle();
						ads =  response.body().get(0).getAds();
					}

					GetInterstitialAd();
				}

			}

			@Override
			public void onFailure(Call<ArrayList<Novel_Model_Main>> call,
								  Throwable t) {
			}
		});
	}

	/**
	 * In this file it is called only from the exit-ad success path. It shows the progress dialog
	 * again, fetches interstitials through API service 2 and stores them in the database.
	 */
	public void GetInterstitialAd() {

		if (!SplashScreen.this.isFinishing()) {
			dialog();
		}

		mAPIService = ApiUtils.getAPIService(2);
		interstitialCall = mAPIService.GetInterstitialAd("interstitialthree", getPackageName(), "urdu",
				"PakApps", "novel");
		interstitialCall.enqueue(new Callback<ArrayList<Interstitial>>() {
			@Override
			public void onResponse(Call<ArrayList<Interstitial>> call,
					Response<ArrayList<Interstitial>> response) {

				if (response.isSuccessful()) {

					dismissProgressDialog();
					db.addDataForIntersititial(response.body());
					System.out.println("Response==" + response.body());

					// size records how many interstitials arrived and interad is reset to 0. Both
					// are written to the "my pref" file that onCreate opened.
					SharedPreferences.Editor edit = preferences.edit();
					interstitials =  response.body();
					edit.putInt("size", interstitials.size());
					edit.putInt("interad", 0);
					edit.apply();

					// The list is read back from the database, so the image comes from the stored
					// rows rather than directly from the response.
					interstitials = db.getinterstitialData();
					System.out.println("listw" + interstitials.size());

					if (!interstitials.isEmpty()) {
						// The listener puts the bitmap on advancedImage. Both listener methods
						// return false, so Glide still runs its normal failure handling and
						// delivers the bitmap to the empty SimpleTarget.
						Glide
								.with(getApplicationContext())
								.asBitmap()
								.load(interstitials.get(adIndex).getimageurl())
								.listener(new RequestListener<Bitmap>() {
									@Override
									public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
										return false;
									}

									@Override
									public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
										advancedImage.setImageBitmap(resource);
										return false;
									}
								}).into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

							}
						});
					}
				}
				else {
						pDialog.cancel();
						pDialog.dismiss();
						networkconnectioncheck();
					}

			}

			@Override
			public void onFailure(Call<ArrayList<Interstitial>> call,
					Throwable t) {
				if (call.isCanceled()) {
					return;
				}
				pDialog.cancel();
				pDialog.dismiss();
				networkconnectioncheck();
			}
		});

	}
	/**
	 * Creates the dialog once and reuses it, so repeated calls from GetChaptersData and
	 * GetInterstitialAd show the same instance. Callers check isFinishing first so a closing
	 * activity does not show it.
	 */
	public void dialog() {
		if (pDialog == null) {
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
		}
		pDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView. FLAG_SECURE keeps this window
		// out of screenshots and non-secure displays.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.splashscreen);

		touchtoplay = findViewById(R.id.splash_screen);
		touchtoplay.setOnClickListener(this);

		// The ad request starts before db and preferences are set up, yet its response handler
		// uses both. The steps below create them.
		GetExitAd();


		adImage = findViewById(R.id.adimage);

		advancedImage = findViewById(R.id.Advancedpic);
		AccessView();
		progressbar();

		mHandler = new Handler();
		preferences = getSharedPreferences("my pref", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		preferencesEditor.putString("book_id", Book_id_post);

		preferencesEditor.apply();

		bookchapterArray = db.getchapterindexinfo(Book_id_post);
		System.out.println("bookdata" + bookchapterArray.size());

		// When chapters are already stored, TopicIndex opens after 2 seconds and the book is not
		// downloaded again. Otherwise the 3-second delayed fetch happens only if ServiceHandler
		// reports the device online.
		if (!bookchapterArray.isEmpty()) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent n = new Intent(SplashScreen.this,
							TopicIndex.class);
					n.putExtra("classname", "SplashScreen");
					n.putExtra("specifictopics", Book_id_post);
					n.putExtra("bookname", BookNameString);
					n.putExtra("Title", title);
					n.putExtra("Array2", ads);
					startActivity(n);
					finish();
				}
			}, 2000);
		} else {
			if (servicehandler.isOnline()) {

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						GetChaptersData();
					}
				}, 3000);
			} else {
				// When offline with no stored chapters, the dialog is shown and the database is
				// read again. An exception during that read leaves bookchapterArray null.
				networkconnectioncheck();
				try {
					bookchapterArray = db
							.getchapterindexinfo(Book_id_post);
				} catch (Exception e) {
					bookchapterArray = null;
					
				}

			}
		}


	}
	@Override
	public void onClick(View view) {
		if (view == touchtoplay) {
			// Clicks are disabled here, so repeated taps open the page only once while this screen
			// lives.
			touchtoplay.setClickable(false);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/studiopage/")));
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// destroyed activity. A screen left during the splash delay (by back, say) opens nothing
		// later: the pending launch and the network calls are cancelled.
		dismissProgressDialog();
		mHandler.removeCallbacksAndMessages(null);
		if (chapterCall != null) {
			chapterCall.cancel();
		}
		if (exitAdCall != null) {
			exitAdCall.cancel();
		}
		if (interstitialCall != null) {
			interstitialCall.cancel();
		}
		super.onDestroy();

	}

	/**
	 * Does nothing when pDialog was never created or is already hidden, which lets both onDestroy
	 * and the interstitial response call it.
	 */
	@SuppressWarnings("deprecation")
	private void dismissProgressDialog() {

		if (null != pDialog && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}


}
