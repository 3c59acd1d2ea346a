/*
 * Third step of building a post: it receives every value the earlier screens collected, lets the
 * user add any number of comments shown in a list, and forwards the same post values to
 * Fblastpage. Each comment is entered in a dialog that checks name, text, date and like count in
 * that order and, on save, appends a CommentItem to the list wrapped by a static CommentAdapter. A
 * comment's picture comes from thumbFile, which starts as a bundled small default image and is
 * replaced by a cropped gallery pick via request codes 1 and 2. createImageFile names files in the
 * static cacheDir, which onCreate must set first.
 */
package fake.chatsimulator.facebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fake.chatsimulator.R;
import fake.chatsimulator.cropping.Cropimg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Fbthrdpage extends AppCompatActivity{
	
	RelativeLayout relativeLayout;
	LinearLayout leftButton;
	LinearLayout rightButton;
	
	ListView listView;
	/**
	 * Static: each creation of this screen replaces it with an adapter over that screen's comments
	 * list.
	 */
	public static CommentAdapter commentAdapter; 
	/**
	 * The adapter reads this same list, so adding to it and notifying the adapter is enough to
	 * show a new row.
	 */
	ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
	CommentItem newComment;
	
	Button commentButton;
	
	String postText;
	String tagText;
	String likeText;
	String locationText;
	
	String name;
	String date;
	String path;
	String rdoSelect;
	String imagePath;
	
	CoordinatorLayout coordinatorLayout;
	
	EditText nameInput;
	EditText textInput;
	EditText likeInput;
	EditText dateInput;
	ImageView imageView ;
	
	// Static, so a screen recreated while the cropper is open still knows the cropped file.
	private static File uploadFile = null;
	/**
	 * The picture every newly saved comment uses; it persists across dialogs, so a picture picked
	 * for one comment is reused by later ones until another pick replaces it.
	 */
	private File thumbFile = null;
	private InterstitialAd interstitialAd;
	
	/**
	 * photoFile holds the last path createImageFile built; cacheDir is the files dir path, set in
	 * onCreate.
	 */
	static File photoFile;
	static String cacheDir;
	
	/**
	 * Reads until read returns -1 and writes only the bytes filled each time; the caller closes
	 * both streams.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while (true) {
			bytesRead = input.read(buffer);
			if (bytesRead == -1) break;
			output.write(buffer, 0, bytesRead);
		}
	}
	
	// Method use to crop image for crop it
	@SuppressLint("NewApi")
	private void openCropper() {
		// Request code 2 brings the crop back to onActivityResult; uploadFile must be set first,
		// as the gallery branch does. This cropper is asked for 200 by 200 output, smaller than
		// the 300 by 300 of the post picture.
		Intent intent = new Intent(Fbthrdpage.this, Cropimg.class);
		intent.putExtra("image-path",  uploadFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		startActivityForResult(intent, 2);
	}
	
	// Method use to copy Uploaded Image into target file
	public void copyFile(File src, File dst) throws IOException
	{
	    // try-with-resources closes both streams even when a copy fails; dst is truncated before
	    // writing.
	    try (InputStream in = new FileInputStream(src);
	            OutputStream out = new FileOutputStream(dst)) {
	        // Transfer bytes from in to out
	        byte[] buf = new byte[1024];
	        int len;
	        while ((len = in.read(buf)) > 0){
	            out.write(buf, 0, len);
	        }
	    }
	}	
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
	        case 1:
	            if (resultCode == RESULT_OK) {
	                try {
	                    // The URI stream is opened before the target file is named, and both close
	                    // before the cropper starts; the file name comes from the current second.
	                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
	                    uploadFile= createImageFile(2);
	                    // This resource form closes the already-open inputStream as well, so it is
	                    // not left open after the copy.
	                    try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(uploadFile)) {
	                        copyStream(inputStream, fileOutputStream);
	                    }
	                    // The cropper opens only when the copy worked.
	                    openCropper();
	                } catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	            break;
	        default:
				// Codes other than 1, including crop result 2, reach the superclass; code 2 is
				// then handled below.
				super.onActivityResult(requestCode, resultCode, data);
	            break;
	    }
		// On a finished crop, uploadFile's contents are copied into a newly named file, which
		// becomes the picture for comments saved from now on. A cancelled crop changes nothing.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			 try {
				 // Create new image and paste data after crop from crop page; a failed copy
				 // leaves thumbFile as it was.
				 File croppedFile=createImageFile(2);
				 copyFile(uploadFile,croppedFile);
				 thumbFile=croppedFile;
			 } catch (IOException e) {
				e.printStackTrace();
			 }
			 // The bitmap is decoded from thumbFile either way, so after a failed copy the preview
			 // shows the previous picture, default or earlier crop.
			 Bitmap bitmap=BitmapFactory.decodeFile(thumbFile.getPath());
		     // imageView is the comment dialog's ImageView, set each time the dialog opens; a
		     // screen recreated while the cropper was open has none.
		     if (imageView != null) {
		         imageView.setImageBitmap(bitmap);
		     }
		}
	}
	@Override
	public void onBackPressed() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		super.onBackPressed();
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sbpostthirdpage);
		
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		getSupportActionBar().hide();
		
		// Main Top Header to set font type
		TextView header = (TextView) findViewById(R.id.fkepost);
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Kirvy_Thin.otf");
		header.setTypeface(typeface);
		
		// Intent Intiization for Get Data from Previous Pages
		Intent intent = getIntent();  
		
		name = intent.getStringExtra("fbname");
		date = intent.getStringExtra("fbdate");
		path = intent.getStringExtra("fbpath");
		rdoSelect = intent.getStringExtra("fbrdoselect");
		postText = intent.getStringExtra("fbstrpost");
		tagText = intent.getStringExtra("fbstrtsg");
		likeText = intent.getStringExtra("fbstrlikr");
		
		relativeLayout = (RelativeLayout) findViewById(R.id.relativ);
		locationText = intent.getStringExtra("fbstrlcn");
		imagePath = intent.getStringExtra("fbpath2");
		
		rightButton = (LinearLayout) findViewById(R.id.btnright);
		leftButton = (LinearLayout) findViewById(R.id.btnleft);
		
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.pp);
		
		// Must run before any createImageFile call: that static method builds its directory from
		// cacheDir.
		cacheDir = getApplicationContext().getFilesDir().getAbsolutePath();
		thumbFile=createImageFile(2);
    	listView = (ListView) findViewById(R.id.list);
    	
    	// The application context is handed to the adapter, so its Glide requests are tied to the
    	// app rather than to this screen.
    	commentAdapter = new CommentAdapter(getApplicationContext(), comments);
    	listView.setAdapter(commentAdapter);
    	
    	commentButton = (Button) findViewById(R.id.btncoment);
    	
    	// Writes the small default picture to small_img.PNG on every creation, so a comment saved
    	// without a picked picture still has an image path.
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_small);
		String savePath = getApplicationContext().getFilesDir().getAbsolutePath(); 
		thumbFile = new File(savePath,"small_img.PNG");
		FileOutputStream out = null;
		try {
		    out = new FileOutputStream(thumbFile);
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		}

		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

		try {
		    out.flush();
		} catch (IOException e) {
		    e.printStackTrace();
		}

		try {
		    out.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		// Give Action Of comment Button   
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		    	// Comment Dialog Will Shown Here
		    	final Dialog dialog = new Dialog(Fbthrdpage.this);
		    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.comment);
			    
			    // Layout Referances
			    nameInput = (EditText) dialog.findViewById(R.id.cmtname);
			    textInput = (EditText) dialog.findViewById(R.id.cmnttext);
			    likeInput = (EditText) dialog.findViewById(R.id.cmntlike);
			    final TextView title = (TextView) dialog.findViewById(R.id.titleid);
			    final TextView nameerror = (TextView) dialog.findViewById(R.id.cmtnameerror);
			    final TextView texterror = (TextView) dialog.findViewById(R.id.cmttexterror);
			    final TextView likeerror = (TextView) dialog.findViewById(R.id.cmtclikeerror);
			    final TextView dateerror = (TextView) dialog.findViewById(R.id.cmtdateerror);
			    
			    // Number-only keyboard for the like count; the value is still kept as text.
			    likeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			    dateInput = (EditText) dialog.findViewById(R.id.cmtdate);
			    imageView = (ImageView) dialog.findViewById(R.id.imv);
			    final Button pictureButton = (Button) dialog.findViewById(R.id.picsect);
			    final TextView saveButton = (TextView) dialog.findViewById(R.id.btnsave);
			    final TextView cancelButton = (TextView) dialog.findViewById(R.id.btncancel);
			   
			    // Set Type Face For Buttons TextViews
			    Typeface appFont = Typeface.createFromAsset(getAssets(),"fonts/instagram_bold.otf");
			    saveButton.setTypeface(appFont);
			    cancelButton.setTypeface(appFont);
			    title.setVisibility(View.VISIBLE);
			    pictureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
		                intent.setType("image/*");
		                intent.setAction(Intent.ACTION_PICK);
		                // Started from this activity, so the result comes to onActivityResult with
		                // code 1; the cropped picture then appears in the dialog's imageView.
		                startActivityForResult(intent, 1);
					}
				});
			    
			    nameInput.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

					@Override
					public void afterTextChanged(Editable editable) {
						// Fires after each edit; when the name is emptied it shows the name error
						// and takes focus. It never hides the error; only Save does.
						if (nameInput.getText().toString().equals("")) {
				    		nameInput.requestFocus();
		    				nameInput.requestFocusFromTouch();
		    				nameerror.setVisibility(View.VISIBLE);
				    		
						}
					}
				});
			    
			 // Declare a view to click on it at setonclicklistner to close this dialog
			    cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The background is reset to transparent on close; nothing here sets
						// another colour.
						relativeLayout.setBackgroundColor(Color.TRANSPARENT);
						dialog.dismiss();
					}
				});
			    saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String commentName = nameInput.getText().toString();
						String commentLike = likeInput.getText().toString();
						String commentText = textInput.getText().toString();
						String commentDate = dateInput.getText().toString();
						
						// Fields are checked in the order name, text, date, like; only the first
						// empty one shows its error and the others are hidden. For example, with
						// name filled and both text and date empty, only the text error appears.
						if (nameInput.getText().toString().equals("")) {
				    		nameInput.requestFocus();
		    				nameInput.requestFocusFromTouch();
		    				nameerror.setVisibility(View.VISIBLE);
				    		likeerror.setVisibility(View.GONE);
				    		texterror.setVisibility(View.GONE);
				    		dateerror.setVisibility(View.GONE);
				    		
				    	}else if (textInput.getText().toString().equals("")) {
				    		texterror.setVisibility(View.VISIBLE);
				    		nameerror.setVisibility(View.GONE);
				    		likeerror.setVisibility(View.GONE);
				    		dateerror.setVisibility(View.GONE);
				    		
				    	}else if (dateInput.getText().toString().equals("")) {
				    		dateerror.setVisibility(View.VISIBLE);
				    		nameerror.setVisibility(View.GONE);
				    		likeerror.setVisibility(View.GONE);
				    		texterror.setVisibility(View.GONE);
				    	}else if (likeInput.getText().toString().equals("")) {
				    		likeerror.setVisibility(View.VISIBLE);
				    		nameerror.setVisibility(View.GONE);
				    		texterror.setVisibility(View.GONE);
				    		dateerror.setVisibility(View.GONE);
				    	}else{
				    		nameerror.setVisibility(View.GONE);
				    		likeerror.setVisibility(View.GONE);
				    		texterror.setVisibility(View.GONE);
				    		dateerror.setVisibility(View.GONE);
		    				newComment = new CommentItem();
		    				newComment.setDate(commentDate);
		    				newComment.setLike(commentLike);
		    				newComment.setName(commentName);
		    				newComment.setText(commentText);
		    				// Stores thumbFile's path as it is at save time: small_img.PNG unless
		    				// a crop has replaced it.
		    				newComment.setImagePath(thumbFile.getAbsolutePath());
		    				comments.add(newComment);
		    				// Redraws the list; the new row is last because add appends.
		    				commentAdapter.notifyDataSetChanged();
		    				relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		    				dialog.dismiss();
				    	}
					}
				});
			    
			    dialog.show();
			}
		});

    	
		// On Next Button Click To Move Next Page
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(Fbthrdpage.this, Fblastpage.class);
				i.putExtra("fbname", name);
				i.putExtra("fbdate", date);
				i.putExtra("fbpath", path);
				i.putExtra("fbrdoselect", rdoSelect);
				i.putExtra("fbstrpost", postText);
				i.putExtra("fbstrtsg", tagText);
				i.putExtra("fbstrlikr", likeText);
				i.putExtra("fbstrlcn", locationText);
				i.putExtra("fbpath2", imagePath);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		
		// On Button click for Move to backward page
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}
	Point windowOffset;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    int[] locOffset = new int[2];
	    // Runs on both gaining and losing focus and records the layout's top-left corner on
	    // screen; windowOffset stays null until the first focus change.
	    coordinatorLayout.getLocationOnScreen(locOffset);

	    windowOffset = new Point();
	    windowOffset.x = locOffset[0];
	    windowOffset.y = locOffset[1];
	}
	
	/**
	 * Builds a File named IMG_ plus the year, month, day, an underscore, then hour, minute and
	 * second, ending in .jpg. It does not create the file on disk. It returns null when the
	 * directory cannot be made or requestCode is not 2. Names have one-second resolution, so two
	 * calls in the same second give the same path.
	 */
	public static File createImageFile(int requestCode) {
        // Create an image file name
		File image = null;
		File photoDir = new File(cacheDir);
		// mkdirs runs only when the directory is missing; if it fails, a log line is written and
		// null is returned.
		if (!photoDir.exists() && !photoDir.mkdirs()) {
		    Log.d("Hello Camera", "Oops! Failed create "+ "Hello Camera" + " directory");
		}else{
			// yyyyMMdd_HHmmss in the default locale gives second resolution, which is why two
			// calls in one second share a name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
	        String imageFileName = "IMG_"+timeStamp;
			if (requestCode == 2) {
				// photoFile is updated as a side effect, so it names the last file built.
				photoFile = new File(photoDir.getPath() + File.separator + imageFileName +".jpg");
				image = photoFile;
			}
		}
        
        return image;
    }
}
