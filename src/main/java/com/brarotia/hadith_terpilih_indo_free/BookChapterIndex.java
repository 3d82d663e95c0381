/*
 * Lists the chapters of one book, read from the local SQLite helper for the book id kept in the
 * "my pref" shared preferences, and opens TopicIndex for the tapped chapter. onCreate sets up ads,
 * brightness, the top bar buttons and the drop-down menu, then wires the list tap, which saves the
 * tapped position so onResume can scroll back to it. onResume reloads the chapters and rebuilds
 * the adapter each time. GetSpecificTopicJson posts a chapter id to the books service, stores the
 * parsed topics and marks the chapter. In dialogMode 0 it chains itself over ChapterArray one
 * chapter at a time; dialog() must build pDialog first, since onPreExecute reads it with no null
 * check.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.ChapterAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookChapterIndex extends Activity{
	private ProgressDialog pDialog;
	/**
	 * Upper bound given to the progress bar that dialog() builds when dialogMode is 0.
	 */
	int maxProgress;
	/**
	 * Book id read from the preferences in onCreate, or "" if none is stored; every preference key
	 * and chapter query here is built from it.
	 */
	public String book_id_post;
	private AppSetting appsetting;
	private SettingDataManger  datamanager;
	private SqliteHelper db;
	private TextView BookName;
	private String BookNameString;
	private ListView chapterList;
	private JsonParsingClass parsingOBJ;
	private ServiceHandler serviceHandler;
	private List< NameValuePair> params;
	private String chapter_index_string="http://api.example/books/books_process.php";
	private ChapterAdapter chapAdapter;
	private ArrayList<BookChapter> BookChapterArray;
	/**
	 * Chapters walked by the task in mode 0; onPostExecute reads its size, so it must be set
	 * before a mode 0 task finishes.
	 */
	private ArrayList<BookChapter> ChapterArray;
	private View DropDowncontain;
	private View Dropbutton;
	private DropDown menuContainer;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private InterstitialAd interstitialAd ;
	private View favbuttontopbar;
	private ImageView favbuttontopbarimg;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	public ArrayList<Novel_Model> Novel_Array_2;
	public AdView adView2;
	private Handler mHandler;
	public AdView adview;
	public int saved_pos=0;
	private View searchbuttonclick;
	private ImageView searchbutton;
	/**
	 * 0 selects the chained fetch and the dialog with a Cancel button; any other value selects a
	 * single fetch with a counted progress bar.
	 */
	int dialogMode=0;
	/**
	 * Shared counter: in mode 0 it is the ChapterArray position being fetched, otherwise
	 * doInBackground counts it up to 100 for the progress bar and it stays there.
	 */
	int chapterIndex=0;
	private String chapter_id;
	/**
	 * Latest task started; the Cancel button in dialog() cancels it if it has not finished.
	 */
	private GetSpecificTopicJson topicTask=null;
	/**
	 * Set to null when the service reply carries the error marker, which onPostExecute turns into
	 * the network dialog.
	 */
	private ArrayList<Topics> topicArray;
	int adCounter=0;
	int extraCounter=0;
	private String chaptName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.bookchapter);

		
		adview=findViewById(R.id.adview);
        AdRequest adRequest=new AdRequest.Builder().build();
        adview.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
        prefs=getSharedPreferences("my pref",Context.MODE_PRIVATE);
        prefsEditor=prefs.edit();
		// Every later read and write of a position or first chapter id uses this same preference
		// file.
		book_id_post= prefs.getString("book_id", "");
        System.out.println("bookid=="+book_id_post);
		BookNameString="1100 Hadith Terpilih";
		datamanager=new SettingDataManger(BookChapterIndex.this);
		appsetting=datamanager.getAppSetting();
		// Needs appsetting, so it runs only after the setting is loaded on the line above.
		brightnessCheck();
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent goToSearch=new Intent(BookChapterIndex.this,SearchIndex.class);
				startActivity(goToSearch);
			}
		});
		// Creates db and chapterList, which the favourite button and the list listener below
		// depend on.
		AccessViews();
		favbuttontopbarimg=findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		favbuttontopbar=findViewById(R.id.favbuttonlayout);
		favbuttontopbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no favourite books a toast is shown instead of opening FavIndex.
				if(db.getfavbooks().size()==0){
					Toast.makeText(BookChapterIndex.this, getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_LONG).show();
				}
				else{
					Intent favIntent=new Intent(BookChapterIndex.this,FavIndex.class);	
					favIntent.putExtra("booknamefav", BookNameString);					
					startActivity(favIntent);
				}
			}
		});
		topbarOBJects();
		Dropbutton=findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// menuContainer is assigned by managemydropdown below; clicks arrive only after
				// onCreate returns, so it is set by then.
				menuContainer.showHideMenu();
			}
		});
		managemydropdown();
		
		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				saved_pos=pos;
	            System.out.println("poss=="+saved_pos);
	            prefs=getSharedPreferences("my pref",Context.MODE_PRIVATE);
	            prefsEditor=prefs.edit();
	            // The key is per book, e.g. book "3" with position 5 tapped stores key3 = 5, which
	            // onResume's posted runnable reads back.
	            prefsEditor.putInt("key"+book_id_post, saved_pos);
	            System.out.println("poss=="+saved_pos);
	            prefsEditor.commit();
	            // Stores the topic id of the first chapter in the list as an int; a non-numeric id
	            // throws NumberFormatException here.
	            int pos_first=Integer.parseInt(BookChapterArray.get(0).getTopic_id_chapterbook());
	            prefsEditor.putInt("first_chapter_id"+book_id_post, pos_first);
	            prefsEditor.commit();
	            menuContainer.hideMenu();
	    	    // The id comes from the same array the adapter shows, so pos indexes it directly.
	    	    chapter_id=BookChapterArray.get(pos).getTopic_id_chapterbook();
				System.out.println("chapter_id=="+chapter_id);
				Intent goToTopic = new Intent(BookChapterIndex.this ,TopicIndex.class);			
				goToTopic.putExtra("specifictopics", chapter_id);
				goToTopic.putExtra("classname", "BookChapterIndex");
				goToTopic.putExtra("bookname", BookNameString);
				startActivity(goToTopic);
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from outliving its window.
		dismissProgressDialog();
		super.onDestroy();
	}
	
	private void AccessViews() {
		parsingOBJ=new JsonParsingClass();
		mHandler = new Handler();
		serviceHandler=new ServiceHandler(this);
		db=new SqliteHelper(BookChapterIndex.this);
		// The list is queried per book id, and the adapter below shows this same list.
		BookChapterArray=db.getchapterindexinfo(book_id_post);
		chapterList=findViewById(R.id.chapterlist);
		chapAdapter=new ChapterAdapter(BookChapterIndex.this, BookChapterArray);
		chapterList.setAdapter(chapAdapter);

	}	

	private void topbarOBJects() {
		BookName=findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);
	}

	// Applies the stored brightness level to the window and opens the refresh screen
	private void brightnessCheck() {
		Intent refreshIntent;
		// The checks run in this order and use contains, so the first digit found wins. A value
		// matching none of them, "10" aside, returns without changing brightness or opening the
		// refresh screen.
		if(appsetting.getBrightnessvalue().contains("2")){
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.2F;
			getWindow().setAttributes(layout);
			refreshIntent=new Intent(BookChapterIndex.this,RefreshScreen.class);
		}else if(appsetting.getBrightnessvalue().contains("4")){
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.4F;
			getWindow().setAttributes(layout);
			refreshIntent=new Intent(BookChapterIndex.this,RefreshScreen.class);
		}else if(appsetting.getBrightnessvalue().contains("6")){
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.6F;
			getWindow().setAttributes(layout);
			refreshIntent=new Intent(BookChapterIndex.this,RefreshScreen.class);
		}else if(appsetting.getBrightnessvalue().contains("8")){
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.8F;
			getWindow().setAttributes(layout);
			refreshIntent=new Intent(BookChapterIndex.this,RefreshScreen.class);
		}else{
			if(!appsetting.getBrightnessvalue().contains("10")){
				return;
			}
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.99F;
			getWindow().setAttributes(layout);
			refreshIntent=new Intent(BookChapterIndex.this,RefreshScreen.class);
		}
		startActivity(refreshIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Redraws the rows from the adapter's current data before the screen goes to the
		// background.
		chapAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A level chosen in SettingScreen since the last check is applied on return; an unchanged
		// one is not, so the RefreshScreen that brightnessCheck opens does not start it again.
		AppSetting current=datamanager.getAppSetting();
		if(!current.getBrightnessvalue().equals(appsetting.getBrightnessvalue())){
			appsetting=current;
			brightnessCheck();
		}
		System.out.println("counter_ad=="+adCounter);
		
	    // The listener is replaced on each resume, which resets its position counter to 0.
	    chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {

	    	 int previousFirstVisible=0;
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		        final int currentFirstVisibleItem = chapterList.getFirstVisiblePosition();
		        View firstChild = chapterList.getChildAt(0);
		        if (firstChild != null) {
		            firstChild.getTop();
		        }
		        if(previousFirstVisible >= currentFirstVisibleItem && previousFirstVisible == currentFirstVisibleItem){
		        }
		        // any scroll closes the drop-down menu
				menuContainer.hideMenu();
		    }
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		    }
		    }); 
	        // The posted runnable runs after onResume returns, so the selection applies to the
	        // adapter set below rather than the old one.
	        chapterList.post(new Runnable() {
	            public void run() {
	            	prefs=getSharedPreferences("my pref",Context.MODE_PRIVATE);
	            	prefsEditor=prefs.edit();
	            	// Falls back to position 0 when no chapter of this book has been tapped yet.
	            	int poss=prefs.getInt("key"+book_id_post, 0);
	            	chapterList.setSelection(poss);
	            	System.out.println("possresume=="+poss);
	            }
	        });
        	
		// Reloaded on each resume so rows changed while another screen was on top are shown.
		BookChapterArray=db.getchapterindexinfo(book_id_post);
		chapAdapter=new ChapterAdapter(BookChapterIndex.this, BookChapterArray);
		chapterList.setAdapter(chapAdapter);
		chapAdapter.notifyDataSetChanged();
	}

	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		// Not cancelable, so the user must pick Try again or Exit.
		AlertDialog.Builder builder =new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
		builder.setTitle(R.string.network_connection_check);
		builder.setMessage(R.string.please_check_yournetwork_connection)
       . setCancelable(false)
       .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   // Opens Wi-Fi settings; isOnline is checked right after the activity is launched,
        	   // before the user returns.
        	   Intent internetIntent=new Intent(Settings.ACTION_WIFI_SETTINGS);
        	   startActivity(internetIntent);    
        	   if(serviceHandler.isOnline()){
        		   mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
						}
					}, 4000);
        	   }
            }
           
       }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   dialog.dismiss();
        	   dialog.cancel();
        	   // Exit closes this screen rather than only the dialog.
        	   finish();
        	   }
       }) ;
		AlertDialog alert = builder.create();
		alert.show();
		}

	private void shareMsg(String message){
        Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "");
		share.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(share,"Share via"));
	}

	private void managemydropdown() {
		DropDowncontain=findViewById(R.id.dropdowncontainer);
		// DropDown wraps the container view; each callback below hides the menu or launches an
		// intent.
		menuContainer=new DropDown(this,DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			
			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent goToSettingScreen=new Intent(BookChapterIndex.this,SettingScreen.class);
				goToSettingScreen.putExtra("bookname", BookNameString);
				startActivity(goToSettingScreen);
			}
			
			@Override
			public void onRateUsClick() {
				Intent rateUsIntent=new Intent(Intent.ACTION_VIEW);
				// The market scheme needs an app that handles it; if none does, startActivity
				// throws ActivityNotFoundException.
				rateUsIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateUsIntent);
			}
			
			@Override
			public void onMoreAppClick() {
				Intent MoreAppsIntent= new Intent(Intent.ACTION_VIEW);
				MoreAppsIntent.setData(Uri.parse("market://search?q=pub:\"Sample+Publisher\""));
				startActivity(MoreAppsIntent);
			}
			
			@Override
			public void onInviteFriendsClick() {
				// Shares the book title followed by the store page of this package.
				shareMsg("1100 Hadith Terpilih"+"\nhttps://play.google.com/store/apps/details?id="+getPackageName());
			}
			
			@Override
			public void onFblikeClick() {
				Intent fblink_intent = new Intent(Intent.ACTION_VIEW);
				fblink_intent.setData(Uri.parse("https://www.facebook.com/samplepage/"));
				startActivity(fblink_intent);			
			}
		});		
	}
	private void dismissProgressDialog() {
		  // Does nothing when the dialog was never built or is already hidden.
		  if (pDialog != null) {
			if (pDialog.isShowing()){
			    pDialog.dismiss();
				}
			}
	  }

	@SuppressLint("StaticFieldLeak")
	private class GetSpecificTopicJson extends AsyncTask<String,Integer,Void> {
		String chapterId;
		/**
		 * doInBackground posts the activity's chapter_id field, so that field must hold the id
		 * before execute is called.
		 */
		private GetSpecificTopicJson(String chapterid) {
			chapterId=chapterid;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
			Log.d("ContentValues", "in onProgressUpdate: " + progress[0]);
			if(pDialog!=null) {
				pDialog.setProgress(progress[0]);
			}
		}		
		@Override
		protected Void doInBackground(String... url) {
			params= new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Cid",chapter_id ));
			params.add(new BasicNameValuePair("Data","Detail" ));	
			// params carries the chapter id and the "Detail" data flag.
			String chapterTopicJson=serviceHandler.makeServiceCall(url[0],ServiceHandler.POST,params);
			topicArray=new ArrayList<Topics>();
			// A reply containing "!Error!" counts as a failed fetch and leaves topicArray null.
			if(!chapterTopicJson.contains("!Error!")){
				if(dialogMode!=0) {
					// Counts from the current chapterIndex to 100 with 15 ms pauses, e.g. from 0
					// that is 100 steps of about 1.5 s in all.
					while(chapterIndex<100){
						chapterIndex++;
						publishProgress(chapterIndex);
						SystemClock.sleep(15);
					}
				}
				topicArray = parsingOBJ.TopicsForSpeChap(chapterTopicJson,chaptName);
				db.addTopicsInfodb(topicArray,BookNameString);
				// Sets the chapter's colour value to 1 by its integer id, so a non-numeric
				// chapter_id throws here.
				db.updateChapterColor(1, Integer.parseInt(chapter_id));
				System.out.println("update=="+db.updateChapterColor(1, Integer.parseInt(chapter_id)));
				if(dialogMode!=0){
					// Restarting the activity makes onResume reload the chapter list with the new
					// state.
					finish();
					startActivity(getIntent());
				}
			}else{
				topicArray =null;
			}
			return null;			
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Mode 0 keeps the dialog open until the last chapter; with 5 chapters it closes when
			// chapterIndex is 4.
			if (!isFinishing() && pDialog!=null) {
				if (dialogMode!=0){
					pDialog.dismiss();
        			pDialog.cancel();
				}else{
					System.out.println("newMaxSize=="+ChapterArray.size());
					System.out.println("i=="+chapterIndex);
        			if(chapterIndex==(ChapterArray.size()-1)){
        				System.out.println("Here");
        				pDialog.dismiss();
        				pDialog.cancel();
        			}
        		}
    		}
			try{
				// A failed fetch closes the dialog and offers the network settings prompt.
				if(topicArray==null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("NetworkFailedFirst");
							if (!isFinishing() && pDialog!=null) {
								pDialog.dismiss();
								pDialog.cancel();
							}
							networkconnectioncheck();
						}
					});			
	    		}	
				else if (dialogMode==0){
				 	System.out.println("arraySize3=="+ChapterArray.size());
				 	// Chains through the array: with 3 chapters, finishing index 0 starts index 1,
				 	// then 2, and after 2 the activity restarts.
				 	if(chapterIndex<(ChapterArray.size()-1)){
					 	chapterIndex=chapterIndex+1;
						chapter_id=ChapterArray.get(chapterIndex).getTopic_id_chapterbook();
						System.out.println("id=="+chapter_id);
						topicTask= new GetSpecificTopicJson(chapter_id);
						topicTask.execute(chapter_index_string);
						publishProgress(chapterIndex);
						System.out.println("progress=="+chapterIndex);
				 	}else{
				 		finish();
				 		startActivity(getIntent());
				 	}
	    		}
				else{
					// Outside mode 0, TopicIndex opens only when at least one topic was parsed.
					if(!topicArray.isEmpty()){
						Intent goToTopic = new Intent(BookChapterIndex.this ,TopicIndex.class);			
						goToTopic.putExtra("specifictopics", chapter_id);
						goToTopic.putExtra("classname", "BookChapterIndex");
						goToTopic.putExtra("bookname", BookNameString);
						startActivity(goToTopic);

					}
				}
			}
			catch(Exception e){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						networkconnectioncheck();
					}
				});			
			}
		}
		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        if (!isFinishing()){
	        	// pDialog must already exist, as dialog() builds it; only modes other than 0 show
	        	// it here.
	        	if(!pDialog.isShowing()) {
	        		if(dialogMode!=0) {
	        			pDialog.show();
	        		}
	        	}
	        }
	    }
	}

	/**
	 * Builds pDialog once; later calls do nothing while it is non-null. Mode 0 gets a horizontal
	 * bar bounded by maxProgress and a Cancel button; other modes get the same bar without a
	 * button.
	 */
	public void dialog() {
		if (pDialog == null){
			System.out.println("newkey=="+dialogMode);
		if(dialogMode==0){
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getResources().getString(R.string.waits_message));
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		System.out.println("MaxSizeNew=="+maxProgress);
		pDialog.setMax(maxProgress);
		pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "              Cancel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	// Cancel stops an unfinished task, drops pending handler callbacks, closes the
		    	// dialog and restarts the activity so the list reloads.
		    	if(topicTask!=null){
		    		if(topicTask.getStatus()!=AsyncTask.Status.FINISHED){
		    			topicTask.cancel(true);
		    		}
		    		}
					mHandler.removeCallbacksAndMessages(null);
					dismissProgressDialog();
					pDialog.dismiss();
					pDialog.cancel();
		    		finish();
					startActivity(getIntent());
		    }
		});
		}else{
			pDialog = new ProgressDialog(this);
			pDialog.setMessage(getResources().getString(R.string.waits_message));
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
		}
		}
			}

}
