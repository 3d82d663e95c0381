/*
 * Shows the topic list of the one fixed chapter as a full-screen, screenshot-blocked activity,
 * with banner, interstitial and in-house ads and a dropdown menu. onCreate reads intent extras,
 * applies the stored brightness level, queries topics from SqliteHelper into a TopicAdapter, and
 * wires clicks that open DetailIndex, FavIndex, SearchIndex or SettingScreen. onResume reloads the
 * topics and re-applies brightness only when its stored value has changed. On every third resume
 * without a loaded interstitial, and only when online, it shows an in-house ad overlay whose entry
 * rotates through a counter kept in SharedPreferences. Back presses go through ExitDialog, which
 * first closes that overlay and otherwise toggles an exit panel.
 */
package com.brarotia.hadith_terpilih_indo_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.NovelAdapter;
import com.brarotia.adapters.TopicAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class TopicIndex extends Activity {
	LinearLayout adViewLayout;
	ImageView adImage,crossAdView,advancedPic;
	ArrayList<Interstitial> interstitialList;
	TextView titleText;
	SharedPreferences prefs;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private InterstitialAd interstitialAd;
	/**
	 * List position of the last tapped topic; onResume scrolls back to it after the list is
	 * rebuilt.
	 */
	public int saved_alpha_pos=0;
	/**
	 * resumeCount drives the three-step interstitial cycle in onResume; adIndex is the in-house ad
	 * entry chosen by the latest showadlayout call, which the ad-image click reads later.
	 */
	int resumeCount=0,adIndex=0;
	private TextView BookName;
	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	private ListView chapterList;
	private SqliteHelper db;
	private String SpecificChapterTopics;
	private String indexnumber;
	private ArrayList<Topics> topicArray;
	private TopicAdapter topicAdapter;
	private String ClassName;
	private String BookNameString;
	private ImageView searchbutton;
	private View searchbuttonclick;
	private ServiceHandler serviceHandler;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	/**
	 * Passed in through the "Array2" extra; stays null if the extra is missing, and ExitDialog
	 * then hides the list box and shifts the exit buttons up instead.
	 */
	public ArrayList<Novel_Model> Novel_Array_2;
	String title;
	private ImageView favbuttontopbarimg;
	private View favbuttontopbar;

	/**
	 * Needs SpecificChapterTopics and indexnumber to be set first, because they select which
	 * topics the database query returns.
	 */
	private void AccessViews(){
		serviceHandler=new ServiceHandler(this);
		db=new SqliteHelper(this);
		topicArray=db.gettopicsindexinfo(SpecificChapterTopics, indexnumber);

		chapterList=findViewById(R.id.chapterlist);
		topicAdapter=new TopicAdapter(this,topicArray);
		chapterList.setAdapter(topicAdapter);
	}

	/**
	 * Each matched level sets the window brightness and then opens RefreshScreen; for example a
	 * stored value of "6" gives 0.60f. The checks run in order and stop at the first substring
	 * match, so "10" is reached only when none of 2, 4, 6 or 8 occurs in the value.
	 */
	private void brightnessCheck(){
		Intent i;
		if(appsetting.getBrightnessvalue().contains("2")){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.20f;
			getWindow().setAttributes(lp);
			i=new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(i);

		}else if(appsetting.getBrightnessvalue().contains("4")){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.40f;
			getWindow().setAttributes(lp);
			i=new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(i);	
		}else if(appsetting.getBrightnessvalue().contains("6")){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.60f;
			getWindow().setAttributes(lp);
			i=new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(i);
		}else if(appsetting.getBrightnessvalue().contains("8")){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.80f;
			getWindow().setAttributes(lp);
			i=new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(i);
		}else if(appsetting.getBrightnessvalue().contains("10")){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99f;
			getWindow().setAttributes(lp);
			i=new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(i);
		}	 else{
			return;
		}

	}

	/**
	 * Wraps the dropdown container in a DropDown and sends its five menu buttons to share, store,
	 * settings, publisher search and social page intents.
	 */
	private void managemydropdown(){
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(TopicIndex.this, DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			@Override
			public void onInviteFriendsClick() {

				shareMsg("1100 Hadith Terpilih"+"\n"+
						"https://play.google.com/store/apps/details?id="+getPackageName());
			}
			@Override
			public void onRateUsClick() {

				// A market: URI opens the store app's page for this package; no handler is set for
				// devices that lack such an app.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(i);
			}

			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent intent=new Intent(TopicIndex.this,SettingScreen.class);
				intent.putExtra("bookname", BookNameString);
				startActivity(intent);

			}

			@Override
			public void onMoreAppClick() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://search?q=pub:\"Sample+Publisher\""));
				startActivity(i);
			}
			@Override
			public void onFblikeClick() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://www.facebook.com/samplepublisher/"));
				startActivity(i);
			}
		});
	}


	/**
	 * Used by onResume on the first step of its cycle when the interstitial is not yet loaded; the
	 * request carries a test-device entry.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Sends the text through the system chooser as a plain-text ACTION_SEND with an empty subject.
	 */
	private void shareMsg(String msg){
		Intent myShareIntent = new Intent(Intent.ACTION_SEND);
		myShareIntent.setType("text/plain");
		myShareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		myShareIntent.putExtra(Intent.EXTRA_TEXT,msg);
		startActivity(Intent.createChooser(myShareIntent, "Share via")); 
	}

	private void topbarOBJects(){
		BookName=findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);
	}	

	/**
	 * Works in stages: if the in-house ad overlay is showing, one back press only hides it;
	 * otherwise each press toggles the exit panel.
	 */
	public void ExitDialog(){
		adViewLayout = findViewById(R.id.adviewlayout);
		if(adViewLayout.getVisibility()==View.VISIBLE)
		{
			adViewLayout.setVisibility(View.GONE);
		}
		else
		{
			// The panel toggles, but the code below still runs on the press that hides it,
			// re-setting listeners and rebuilding the list adapter.
			final LinearLayout backPressLinear = findViewById(R.id.backpress_linear);
			if(backPressLinear.getVisibility()==View.GONE)
			{
				backPressLinear.setVisibility(View.VISIBLE);
				backPressLinear.setClickable(true);
			}
			else
			{
				backPressLinear.setVisibility(View.GONE);
			}
			LinearLayout layoutExit = findViewById(R.id.layout_exit);
			TextView tv_title = findViewById(R.id.tv_title);
			LinearLayout novel_list_box = findViewById(R.id.novel_list_box);
			try
			{
				// The list box is shown only when both extras arrived; otherwise a bottom margin
				// of 100 is put on the exit layout to fill the space.
				if (Novel_Array_2 != null && title != null)
				{
					novel_list_box.setVisibility(View.VISIBLE);
					tv_title.setText(title);
					tv_title.setTextColor(Color.WHITE);
					novel_list_box.setClickable(true);
				}
				else
				{
					novel_list_box.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutExit.getLayoutParams();
					params.setMargins(0, 0, 0, 100);
					layoutExit.setLayoutParams(params);
				}
				layoutExit.startAnimation(AnimationUtils.loadAnimation(TopicIndex.this, R.anim.slide_up));
				Button btn_exit = findViewById(R.id.exit_btn);
				Button btn_cancel = findViewById(R.id.cancel_btn);
				btn_exit.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{						
						finish();
						// finish() is called first, then the base back handling, so the activity
						// closes rather than reopening ExitDialog through the overridden
						// onBackPressed.
						TopicIndex.super.onBackPressed();
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{						
						backPressLinear.setVisibility(View.GONE);
					}
				});
				// A new NovelAdapter and layout manager are attached on every call; a null
				// Novel_Array_2 ends up in the NullPointerException handler below.
				RecyclerView rv_novel = findViewById(R.id.recycler_view);
				NovelAdapter adapter = new NovelAdapter(this, Novel_Array_2);
				rv_novel.setAdapter(adapter);
				rv_novel.setLayoutManager(new LinearLayoutManager(this));
				rv_novel.setItemAnimator(new DefaultItemAnimator());
			}
			catch(NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}	

	/**
	 * Replaces the default back behaviour, so the activity closes only through the exit button.
	 */
	@Override
	public void onBackPressed() 
	{
		ExitDialog();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Title removal must be requested before setContentView; FLAG_SECURE keeps the window out
		// of screenshots and screen recording.
		requestWindowFeature(Window.FEATURE_NO_TITLE); getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
				WindowManager.LayoutParams.FLAG_SECURE); 
		this.setContentView(R.layout.bookchapter);
		AdView mAdView = findViewById(R.id.adview);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// A missing "Array2" extra makes size() throw, which is caught, so title may still be set
		// while Novel_Array_2 stays null.
		try
	 	{
	 		title = getIntent().getStringExtra("Title");
	 		Novel_Array_2 = (ArrayList<Novel_Model>) getIntent().getSerializableExtra("Array2");
	 		System.out.println("array=="+Novel_Array_2.size());
	 	}
	 	catch(NullPointerException e)
	 	{
	 		e.printStackTrace();
	 	}
		// Starts loading the interstitial here so that onResume can show it once isLoaded()
		// reports true.
		this.interstitialAd = new InterstitialAd(this);
		this.interstitialAd.setAdUnitId(AD_UNIT_ID);
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		this.interstitialAd.loadAd(interstitialRequest);
		
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TopicIndex.this,SearchIndex.class);
				startActivity(intent);
			}
		});

		ClassName=getIntent().getStringExtra("classname");
		BookNameString="1100 Hadith Terpilih";

		// Fixed chapter and index mode; both must be set before brightnessCheck and AccessViews,
		// which come later in this method.
		SpecificChapterTopics="1";
		System.out.println("ddd=="+SpecificChapterTopics);
		indexnumber="singleindex";
		datamanager=new SettingDataManger(TopicIndex.this);
		appsetting=datamanager.getAppSetting();
		brightnessCheck();

		favbuttontopbarimg=findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		favbuttontopbar=findViewById(R.id.favbuttonlayout);

		favbuttontopbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens FavIndex only when at least one favourite row exists; an empty list shows
				// a toast instead.
				if(db.getfavbooks().size()==0)
				{
					Toast.makeText(TopicIndex.this,
							getResources().getString(R.string.empty_favoruit_list),Toast.LENGTH_LONG).show();
				}else
				{
					Intent intent=new Intent(TopicIndex.this,FavIndex.class);
					intent.putExtra("booknamefav", BookNameString);
					startActivity(intent);
				}
			}
		});

		// Must run before the item-click listener below, since it creates chapterList and
		// topicArray.
		AccessViews();
		topbarOBJects();
		Dropbutton=findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// menuContainer is built by managemydropdown just below, before any click can
				// arrive.
				menuContainer.showHideMenu();
			}
		});
		managemydropdown();

		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				saved_alpha_pos=position;
				menuContainer.hideMenu();
				// The topic id is stored as an int bookmark, so it must be a numeric string or
				// parseInt throws.
				datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(position).getTopic_id_topics()));

				Intent intent=new Intent(TopicIndex.this,DetailIndex.class);
				intent.putExtra("currentPosition",topicArray.get(position).getTopic_id_topics());
				intent.putExtra("indexnumber", indexnumber);
				intent.putExtra("classname", "thisis");
				intent.putExtra("chaptertopics", SpecificChapterTopics);
				intent.putExtra("bookname", BookNameString);

				startActivity(intent);
			}
		});
		if(!topicArray.isEmpty()){
			System.out.println("Chap=="+topicArray.get(0).getBooknamefav());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		topicAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A level chosen in SettingScreen since the last check is applied on return; an unchanged
		// one is not, so the RefreshScreen that brightnessCheck opens does not start it again.
		AppSetting current=datamanager.getAppSetting();
		if(!current.getBrightnessvalue().equals(appsetting.getBrightnessvalue())){
			appsetting=current;
			brightnessCheck();
		}
		// Three-step cycle when no interstitial is loaded: step 0 requests one and moves to 1,
		// step 1 moves to 2, and step 2 resets to 0 and shows the in-house ad if online. Tracing
		// three such resumes: 0→1 with a request, 1→2, then 2→0 with showadlayout.
		if (interstitialAd.isLoaded()) {
			 interstitialAd.show();
			 } 
		else if(resumeCount==0||resumeCount==1){
			if(resumeCount==0) requestNewInterstitial();
			resumeCount++;
		}else if(resumeCount==2){
			resumeCount=0;
			if(serviceHandler.isOnline()){
				showadlayout();
			}
		}
		
		// A new listener is set on each resume; any change in scroll state closes the dropdown
		// menu.
		chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
		    int anchorPosition = 0;
		    int anchorOffset = 0;

		
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	int currentFirstVisibleItem = chapterList.getFirstVisiblePosition();
		        View v = chapterList.getChildAt(0);
		        int offset = (v == null) ? 0 : v.getTop();

		        if(anchorPosition < currentFirstVisibleItem){
		        } else if(anchorPosition == currentFirstVisibleItem){
		            if(anchorOffset < offset){
		            } else if(anchorOffset == offset){
		            } else {
		            }
		        } else {
		        }
		        menuContainer.hideMenu();
		    }


			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			
				
			}
		});
		 // Posted so the selection is applied after the list has laid out its rows; it uses the
		 // position saved at the last tap, which starts at 0.
		 chapterList.post(new Runnable() {
	            @Override
	            public void run() {
	            			
	            	chapterList.setSelection(saved_alpha_pos);
	            		
	            }
	        });
		 if(interstitialAd.isLoaded()){
			 interstitialAd.show();}
	
		// Re-queries the topics on every resume, including the first one right after onCreate, and
		// replaces the adapter so changes made on other screens show up.
		topicArray=db.gettopicsindexinfo(SpecificChapterTopics, indexnumber);
		topicAdapter=new TopicAdapter(TopicIndex.this,topicArray);

		chapterList.setAdapter(topicAdapter);
		topicAdapter.notifyDataSetChanged();
	}

	/**
	 * Picks the in-house ad entry from a counter in SharedPreferences under "interad" and advances
	 * it 0→1→2→0 before loading. The entry at the counter's old value fills the main image, while
	 * advancedPic gets a neighbouring entry: index 1 for 0, 2 for 1, and 1 for 2. This needs at
	 * least three rows from getinterstitialData.
	 */
	public void showadlayout()
	{
		titleText=findViewById(R.id.titletext);
		crossAdView=findViewById(R.id.crossadview);
		adImage=findViewById(R.id.adimage);
		advancedPic=findViewById(R.id.Advancedpic);
		adViewLayout = findViewById(R.id.adviewlayout);
		// Grows the overlay from zero to full size around its centre over 500 ms.
		Animation myScale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,  
		        Animation.RELATIVE_TO_SELF, 0.5f);
		myScale.setDuration(500);
		interstitialList=db.getinterstitialData();
		System.out.println("Data=="+interstitialList.size());
		prefs = getSharedPreferences("my pref",Context.MODE_PRIVATE);
		adIndex=prefs.getInt("interad", 0);
		System.out.println("AD=="+adIndex);
		if(adIndex==0){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("interad", 1);
			editor.apply();
			Glide.with(TopicIndex.this)
			.asBitmap()
			.load(interstitialList.get(adIndex+1).getimageurl())
			.listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPic.setImageBitmap(resource);
					return false;
				}


			})
			.into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					advancedPic.setImageBitmap(resource);
				}
			});
		}else if(adIndex==1){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("interad", 2);
			editor.apply();
			Glide.with(TopicIndex.this)
			.asBitmap()
			.load(interstitialList.get(adIndex+1).getimageurl())
			.listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}

				@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPic.setImageBitmap(resource);
					return false;
				}


			})
			.into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					advancedPic.setImageBitmap(resource);
				}
			});
		}else if(adIndex==2){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("interad", 0);
			editor.apply();
			Glide.with(TopicIndex.this)
			.asBitmap()
			.load(interstitialList.get(adIndex-1).getimageurl())
			.listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPic.setImageBitmap(resource);
					return false;
				}


			})
			.into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					advancedPic.setImageBitmap(resource);
				}
			});
		}
		
		System.out.println("get=="+interstitialList.get(adIndex).getimageurl());
		// The overlay is made visible right away and again with the image once Glide delivers it;
		// a failed load hides it again.
		if(interstitialList.get(adIndex).getimageurl()!=null){
			System.out.println("Hereeeeeee");
			titleText.setText(interstitialList.get(adIndex).gettitle());

	
			Glide.with(TopicIndex.this)
			.asBitmap()
			.load(interstitialList.get(adIndex).getimageurl())
			.listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					adViewLayout.setVisibility(View.GONE);
					System.out.println("NotShow");
					return false;
				}

				@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					adViewLayout.setAnimation(myScale);
					adViewLayout.setVisibility(View.VISIBLE);
					adImage.setImageBitmap(resource);
					System.out.println("Show");
					return false;
				}
			})
			.into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					adViewLayout.setAnimation(myScale);
					adViewLayout.setVisibility(View.VISIBLE);
					adImage.setImageBitmap(resource);	
				}
			});
		
			
			adViewLayout.setAnimation(myScale);
			adViewLayout.setVisibility(View.VISIBLE);
	
		}else{
			adViewLayout.setVisibility(View.GONE);
		}
	
		// The close cross shrinks the overlay back to its centre over 500 ms and hides it.
		crossAdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation myScaleCross = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,  
				        Animation.RELATIVE_TO_SELF, 0.5f);
				myScaleCross.setDuration(500);
				adViewLayout.setAnimation(myScaleCross);
				adViewLayout.setVisibility(View.GONE);
				
			}
		});
		
		
		adImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the link of the entry shown, using the adIndex value stored by this call,
				// then shrinks and hides the overlay.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(interstitialList.get(adIndex).getgotolink()));
		        startActivity(browserIntent);
		        Animation myScaleClick = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,  
				        Animation.RELATIVE_TO_SELF, 0.5f);
				myScaleClick.setDuration(500);
				adViewLayout.setAnimation(myScaleClick);
				adViewLayout.setVisibility(View.GONE);
		        
			}
		});
	 
	}
}
