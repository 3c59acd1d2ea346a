/*
 * Shows the finished fake post. onCreate reads the profile, date, type, text, tag, like and
 * location strings from the launching intent and fills the header, the picture or text, and the
 * like line. It also builds one title sentence from whether the tags and location are empty and
 * how many commas the tags hold. The comment list reuses the adapter held in Fbthrdpage's static
 * commentAdapter field and is stretched to its full content height. Tapping the fake-chat image
 * opens a dialog whose save button hides that image, and back and the home arrow both show the
 * interstitial when it has finished loading.
 */
package fake.chatsimulator.facebook;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fake.chatsimulator.R;

public class Fblastpage extends AppCompatActivity {
	RelativeLayout contentLayout;
	TextView titleText,likesText,locationText,postTextView;
	ImageView profileImage,postImage,fakeChatImage;
	private InterstitialAd interstitialAd;
	View contentView;
	static int contentTop;

	String userName,date,imagePath,selectType,postText,taggedNames,likers,location,postImagePath;
	int tagCount=0,charCount=0;
	ListView commentList ;
	/** * Sets ListView height dynamically based on the height of the items.
	 *  * @param listView to be resized */
	public static  void  setListViewHeightToContent(ListView  listView)  
	{    
		ListAdapter  mListAdapter  =  listView.getAdapter();    

		if  (mListAdapter  ==  null)  {        
			//  when  adapter is  null          
			return;    
		}    
		// The width spec uses the list's current width in UNSPECIFIED mode, so each row is
		// measured at whatever height its content needs.
		int  widthMeasure  =  View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.UNSPECIFIED);
		int  height  =  0;
		View  view  =  null;    
		for  (int  i  =  0;  i  <  mListAdapter.getCount();  i++)
		{
			// The previous row view goes back in as the convertView, so an adapter that recycles
			// it measures every row in one view instance.
			view  =  mListAdapter.getView(i,  view,  listView);
			if  (i  ==  0)
			{            

				// Only the first view gets layout params; later rows that reuse it keep them, and
				// the wrap-content height lets the measured height follow the row's content.
				view.setLayoutParams(new  ViewGroup.LayoutParams(widthMeasure,  ViewGroup.LayoutParams.WRAP_CONTENT));      
			}        
			view.measure(widthMeasure,  View.MeasureSpec.UNSPECIFIED);            
			height  +=  view.getMeasuredHeight();  
		}
		ViewGroup.LayoutParams  layoutParams  = listView.getLayoutParams();    
		// One divider is added per row plus one extra: 3 rows of 40px with a 2px divider give 120
		// + 2 × 4 = 128px.
		layoutParams.height  =  height  +  (listView.getDividerHeight()  *  (mListAdapter.getCount() +  1));    
		listView.setLayoutParams(layoutParams);
	}  
	/**
	 * Builds a titleless popup from the popupremember layout on the dialog_box background, with
	 * its three labels in the bundled bold font.
	 */
	public void showRememberDialog() {  
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popupremember);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
		TextView saveButton = (TextView) dialog.findViewById(R.id.btnsave);
		TextView cancelButton = (TextView)dialog.findViewById(R.id.btn_cancel);
		TextView rememberText = (TextView)dialog.findViewById(R.id.tvrember);
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/twitter_bold.ttf");
		saveButton.setTypeface(typeface);
		cancelButton.setTypeface(typeface);
		rememberText.setTypeface(typeface);
		cancelButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		// Saving hides the fake-chat image that opened this dialog and then closes it; cancel only
		// closes it.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fakeChatImage.setVisibility(View.GONE);
				dialog.dismiss();


			}				

		});
		dialog.show();
	}
	@Override
	public void onBackPressed() {
		// The ad is shown only if loading has already finished; the screen closes either way.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fblastpage);
		// The interstitial starts loading when the screen is created, so it can be ready by the
		// time back or home is pressed.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		AdRequest adReq = new AdRequest.Builder().build();  
		interstitialAd.loadAd(adReq);
		contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		Intent data = getIntent();

		// fbname, fbdate, fbrdoselect, fbstrtsg and fbstrlcn are later dereferenced with equals or
		// toCharArray, so the sender must put each one, empty strings allowed.
		userName = data.getStringExtra("fbname");
		date= data.getStringExtra("fbdate");              
		imagePath = data.getStringExtra("fbpath");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);                               
		getSupportActionBar().setTitle("Post");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3C5995")));
		getSupportActionBar().setElevation(0.0f);

		selectType = data.getStringExtra("fbrdoselect");
		postText = data.getStringExtra("fbstrpost");
		taggedNames = data.getStringExtra("fbstrtsg");
		likers = data.getStringExtra("fbstrlikr"); 
		location = data.getStringExtra("fbstrlcn");
		postImagePath= data.getStringExtra("fbpath2");
		contentLayout = (RelativeLayout)findViewById(R.id.ll);
		fakeChatImage=(ImageView)findViewById(R.id.ivfakechat);
		titleText= (TextView)findViewById(R.id.fbtitle);
		profileImage=(ImageView)findViewById(R.id.iv1);
		postImage = (ImageView)findViewById(R.id.fbimgpost);
		locationText=(TextView)findViewById(R.id.txtloction);
		likesText =(TextView)findViewById(R.id.fblikes);
		postTextView=(TextView)findViewById(R.id.fbtextpost);

		commentList= (ListView)findViewById(R.id.listvw);
		// The adapter comes from Fbthrdpage's static field, so the comments shown are whatever
		// that field holds when this screen is created.
		commentList.setAdapter(Fbthrdpage.commentAdapter);
		// Makes the list tall enough for all its rows, so it has nothing left to scroll
		// internally.
		setListViewHeightToContent(commentList);

		commentList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:
					commentList.scrollBy(0, 0);

					break;


				}

				// Returning false leaves every touch to the list's normal handling; the move case
				// scrolls by zero pixels.
				return false;
			}
		});

		// Only the characters before the first comma are copied into firstTag, and tagCount counts
		// the commas. For example, "Ann,Bob,Cy" shows "Ann" and "other 2 people".
		char tagChars[]= taggedNames.toCharArray();
		// firstTag is sized to the whole string, so the no-comma case, where every character is
		// copied, still fits.
		char firstTag[] = new char[taggedNames.length()];

		for(int i=0;i<taggedNames.length();i++) {
			if(taggedNames.charAt(i) == ',')
				tagCount++;
			// Once the first comma has been counted, later characters are skipped, so charCount
			// ends as the length of the first name.
			if(tagCount<=0) {
				charCount++;
				firstTag[i]=tagChars[i];
			}
		}
		// An empty date becomes "8", which is shown below with a trailing period.
		if(date.equals(""))
			date="8";

		fakeChatImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showRememberDialog();	
			}
		});


		locationText.setText(date+".");
		BitmapFactory.Options profileOptions=new BitmapFactory.Options();
		profileOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap profileBitmap = BitmapFactory.decodeFile(imagePath,profileOptions);            		
		profileImage.setImageBitmap(profileBitmap);
		// An empty name falls back to a fixed display name before it goes into the bold title.
		if(userName.equals(""))
			userName="Fake Chat Simulator";

		String tag= new String(firstTag, 0, charCount);
		// Any type other than "Status" takes the photo branch, which hides the text view and
		// decodes the image at fbpath2.
		if(selectType.equals("Status")){
			postImage.setVisibility(View.GONE);
			postTextView.setVisibility(View.VISIBLE);
			postTextView.setText(postText);

			// The title is chosen by tags, then location, then tagCount: with tags "Bo,Cy,Di" and
			// location "Rome", tag is "Bo" and tagCount is 2, so the text ends "with Bo and other
			// 2 people at Rome."
			if(taggedNames.equals("")){

				if(location.equals("")) {

					titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status."));
				}

				else { 
					// with location checked but tagNames are null

					titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status - at <b>"+location+"</b>."));
				}

			} else {

				if(location.equals(""))
				{

					if(tagCount==0){ // tagNames are single 

						//location edit text value is null and tagCount 0 the send only one tagged name
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status- with <b>"+tag+"</b>. "));

					}
					else {	
						//location edit text value is null and tagCount more then 0 then send tag name and another value
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status - with <b>"+tag+ "</b> and "+" <b> other "+tagCount+" people </b>. "));
					}
				}  
				else {
					if(tagCount==0){  // tagNames are single
						//location edit text value is not null and tagCount 0 the send for only for one tagged name
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status - with <b>"+tag+"</b> at <b>"+location+"</b>."));
					} else {
						//location and tagCount more then 0 then send on chat tag name and another value
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" updated his status - with <b>"+tag+  "</b> and "+" <b> other "+tagCount+" people </b> at <b>"+location+"</b>."));
					} 

				}  
			} 
		}

		else {  
			postTextView.setVisibility(View.GONE);
			postImage.setVisibility(View.VISIBLE);

			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap loadedImage = BitmapFactory.decodeFile(postImagePath, options);
			postImage.setImageBitmap(loadedImage);

			// The same four-way choice as the status branch, with "uploaded a new photo" in place
			// of "updated his status".
			if(taggedNames.equals("")){
				if(location.equals("")){
					titleText.setText(Html.fromHtml("<b>"+userName+"</b>" + " uploaded a new photo."));

				}else{ // with location checked but tagNames are null

					titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" uploaded a new photo - at <b>"+location+"</b>."));
				}

			} else{
				if(location.equals(""))
				{

					if(tagCount==0){ // tagNames are single 

						//location edit text value is null and tagCount 0 the send only one tagged name
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" uploaded a new photo - with <b>"+tag+"</b>. "));

					}
					else {	
						//location edit text value is null and tagCount more then 0 then send tag name and another value
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" uploaded a new photo - with <b>"+tag+ "</b> and "+" <b> other "+tagCount+" people </b>. "));
					}
				}  else {
					if(tagCount==0){  // tagNames are single
						//location edit text value is not null and tagCount 0 the send for only for one tagged name
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" uploaded a new photo- with <b>"+tag+"</b> at <b>"+location+"</b>."));
					} else {
						//location and tagCount more then 0 then send on chat tag name and another value
						titleText.setText(Html.fromHtml("<b>"+userName+"</b>"+" uploaded a new photo - with <b>"+tag+  "</b> and "+" <b> other "+tagCount+" people </b> at <b>"+location+"</b>."));
					} 

				}  
			} 
		}

		// The likers string is put in bold unchanged; it is not split or counted.
		likesText.setText(Html.fromHtml("<b>"+likers+"</b>"+" like this."));

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflates the fbpost menu; returning true makes it visible.
		getMenuInflater().inflate(R.menu.fbpost, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled=false;
		int id = item.getItemId();
		switch (id) {
		// The settings item is consumed with no action.
		case R.id.action_settings:			
			handled = true;
			break;

		// Home finishes the screen and shows a loaded ad; with no break it then runs the default
		// case, so the returned value comes from the superclass.
		case android.R.id.home:
			finish();
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}

		default:
			handled=super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
}
