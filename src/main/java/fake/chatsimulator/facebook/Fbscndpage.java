/*
 * Second step of building a post: it takes the name, date, path and post type from the previous
 * screen, lets the user type post, tag, like and location text and, for photo posts, pick and crop
 * a picture, then passes everything on to Fbthrdpage. A default picture is written to
 * large_img.PNG at creation; a gallery pick is copied to fbuplod.jpg and sent to Cropimg with
 * request code 2, and after a successful crop fbuplod.jpg is copied over large_img.PNG and shown.
 * That file's path travels on as fbpath2. An interstitial ad loaded in onCreate is shown on back
 * and on both navigation buttons when ready.
 */
package fake.chatsimulator.facebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Fbscndpage  extends AppCompatActivity {
	
	Button pictureButton;
	
	EditText postInput;
	EditText tagInput;
	EditText likeInput;
	EditText locationInput;
	
	LinearLayout rightButton;
	LinearLayout leftButton;
	
	String postText;
	String tagText;
	String likeText;
	String locationText;
	
	String name;
	String date;
	String path;
	String rdoSelect;
	String imagePath;
	
	ImageView imageView ;
	
	/**
	 * After onCreate this points at large_img.PNG; crop results are copied into it and its path is
	 * sent to the next page.
	 */
	private File imageFile=null;
	// Static, so a screen recreated while the cropper is open still knows the cropped file.
	private static File uploadFile=null;

	LinearLayout linearLayout;
	private InterstitialAd interstitialAd;
	
	/**
	 * Copies until read returns -1, writing only the bytes each read filled, so a short last chunk
	 * is not padded; neither stream is closed here.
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
		// Request code 2 routes the crop result back to onActivityResult. uploadFile must already
		// be set, which the gallery branch does just before calling this; the size and ratio are
		// passed as extras.
		Intent intent = new Intent(Fbscndpage.this, Cropimg.class);
		intent.putExtra("image-path", uploadFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		startActivityForResult(intent, 2);
	}
	
	// Method use to copy Uploaded Image into target file
	public void copyFile(File src, File dst) throws IOException
	{
	    // Both streams are closed by try-with-resources even if a write fails, and the exception
	    // still reaches the caller. dst is overwritten, not appended to.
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
	    // Request 1 is the gallery pick. Both storage branches choose the same internal file,
	    // fbuplod.jpg in the files dir, and the cropper opens only when the copy worked.
	    switch (requestCode) {
	        case 1:
	            if (resultCode == RESULT_OK) {
	                try {
	                	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	                		uploadFile=new File(getApplicationContext().getFilesDir().getAbsolutePath(), "fbuplod.jpg");
	                	}else{
	                		uploadFile=new File(getApplicationContext().getFilesDir().getAbsolutePath(), "fbuplod.jpg");
	                	} 
	                    // data.getData() is the picked image's content URI; both streams close
	                    // before openCropper runs, so fbuplod.jpg is fully written by then.
	                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
	                            FileOutputStream fileOutputStream = new FileOutputStream(uploadFile)) {
	                        copyStream(inputStream, fileOutputStream);
	                    }
	                    openCropper();
	                } catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	            break;
	        default:
				// Any other code, including the crop result 2, goes to the superclass first; the
				// crop is then handled below the switch.
				super.onActivityResult(requestCode, resultCode, data);
	            break;
	    }
		// A cancelled crop leaves the picture as it was. On success the contents of fbuplod.jpg
		// replace large_img.PNG and are decoded for the preview.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			 try {
				 copyFile(uploadFile,imageFile);
				 Bitmap bitmap=BitmapFactory.decodeFile(imageFile.getPath());
			     imageView.setImageBitmap(bitmap);
			 } catch (IOException e) {
				e.printStackTrace();
			 }
		}
	}
	@Override
	public void onBackPressed() {
		// The ad is shown only if it has finished loading; the screen closes either way.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		super.onBackPressed();
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbpostscandpage);
		
		// One interstitial is loaded per screen creation and reused by back and both navigation
		// buttons.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		getSupportActionBar().hide();
		
		// Main Top Header to set font type
		TextView header = (TextView) findViewById(R.id.fkepost);
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Kirvy_Thin.otf");
		header.setTypeface(typeface);
		pictureButton = (Button) findViewById(R.id.picsect);
		
		postInput = (EditText) findViewById(R.id.setpost);
		tagInput = (EditText) findViewById(R.id.stext);
		likeInput = (EditText) findViewById(R.id.fblike);
		locationInput = (EditText) findViewById(R.id.fblocation);
		
		rightButton = (LinearLayout) findViewById(R.id.btnright);
		leftButton = (LinearLayout) findViewById(R.id.btnleft);
		imageView = (ImageView) findViewById(R.id.imv);
		linearLayout = (LinearLayout) findViewById(R.id.lin);
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    	imageFile=new File(getApplicationContext().getFilesDir().getAbsolutePath(), "fbuplod.jpg");
    	}else{
    		imageFile=new File(getApplicationContext().getFilesDir().getAbsolutePath(), "fbuplod.jpg");
    	}
		
		// Craete Default Image and save it
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_large);
		// Writes the bundled large default picture as a PNG into the files dir on every creation,
		// so the next page always gets an existing picture path even when nothing is picked; an
		// earlier crop copied there is overwritten.
		String savePath = getApplicationContext().getFilesDir().getAbsolutePath(); 
		imageFile = new File(savePath,"large_img.PNG");
		FileOutputStream out = null;
		try {
		    out = new FileOutputStream(imageFile);
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		}
	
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
		
		// Intent Intiization for Get Data from Previous Pages
		Intent intent = getIntent();  
		name = intent.getStringExtra("fbname");
		date = intent.getStringExtra("fbdate");
		path = intent.getStringExtra("fbpath");
		// fbrdoselect must be present, as it is compared with equals just below; only the exact
		// value Photo shows the picture section, and any other value hides it with GONE so it
		// takes no space.
		rdoSelect = intent.getStringExtra("fbrdoselect");

		// Show the picture section only for photo posts
		if (rdoSelect.equals("Photo")) {
			linearLayout.setVisibility(View.VISIBLE);
		}else{
			linearLayout.setVisibility(View.GONE);
		}
		// Pick an image from the gallery
		pictureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // ACTION_PICK with an image type opens a picker whose result arrives as request
                // code 1.
                startActivityForResult(intent, 1);
			}
		});
		// On Next Button Click To Move Next Page
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Text is read at click time, so edits made after coming back from the next page
				// are sent on the next click.
				postText = postInput.getText().toString();
				tagText = tagInput.getText().toString();
				likeText = likeInput.getText().toString();
				locationText = locationInput.getText().toString();
				
				imagePath = imageFile.getAbsolutePath();
				
				Intent intent = new Intent(Fbscndpage.this, Fbthrdpage.class);
				intent.putExtra("fbname", name);
				intent.putExtra("fbdate", date);
				intent.putExtra("fbpath", path);
				intent.putExtra("fbrdoselect", rdoSelect);
				intent.putExtra("fbstrpost", postText);
				intent.putExtra("fbstrtsg", tagText);
				intent.putExtra("fbstrlikr", likeText);
				intent.putExtra("fbstrlcn", locationText);
				// fbpath2 is large_img.PNG: the default picture, or the last cropped pick copied
				// over it.
				intent.putExtra("fbpath2", imagePath);
				
				startActivity(intent);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish returns to the previous page; the ad is then shown if it has loaded.
				finish();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}
}
