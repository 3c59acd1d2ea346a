/*
 * Collects the first step of a fake post: a name, a date, a post type from the radio group and a
 * profile picture. When Next is tapped they are passed to Fbscndpage as fbname, fbdate,
 * fbrdoselect and fbpath. onCreate writes a bundled placeholder to small_img.PNG, so fbpath has a
 * file even if no picture is picked. Picking a gallery image copies it to fbprofile.jpg and sends
 * that path to Cropimg; when cropping returns OK, fbprofile.jpg is copied to smal.PNG, which
 * replaces the placeholder and is previewed. The interstitial is shown on Next, Cancel and back
 * once it has loaded.
 */
package fake.chatsimulator.facebook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public class Fbpostfirsypage extends AppCompatActivity {

	// Static, so a screen recreated while the cropper is open still knows the cropped file.
	private static File profileImageFile = null;
	/**
	 * This is what Next sends as fbpath: the placeholder file until a crop succeeds, then
	 * smal.PNG.
	 */
	private File smallImageFile = null;
	private RadioGroup typeGroup;
	LinearLayout nextButton,cancelButton;
	ImageView previewImage;
	String name,date,imagePath,postType;
	EditText nameEdit,dateEdit;
	Button selectPicButton;
	private InterstitialAd interstitialAd;

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	 * caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	@SuppressLint("NewApi")
	private void cropImage() {
		// Passes the copied gallery image's path with a 200 by 200 output and a square 3:3 aspect;
		// request code 2 is what onActivityResult checks for the crop result.
		Intent intent1 = new Intent(this, Cropimg.class);
		intent1.putExtra("image-path",profileImageFile.getPath());
		intent1.putExtra("scale", true);       
		intent1.putExtra("outputX", 200);
		intent1.putExtra("outputY", 200);
		intent1.putExtra("aspectX", 3);
		intent1.putExtra("aspectY", 3);              
		startActivityForResult(intent1, 2);
	}
	/**
	 * Stops when read returns 0 or -1; try-with-resources closes both streams even when a read or
	 * write throws.
	 */
	public void copyFile(File in,File out)throws IOException {
		try (FileInputStream fis  = new FileInputStream(in);
				FileOutputStream fos = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			int i = 0;
			while((i=fis.read(buf))>0) {
				fos.write(buf,0,i);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent imageReturnedIntent){
		// Code 1 is the gallery pick: the chosen image is copied into app storage as fbprofile.jpg
		// and, when the copy worked, sent to cropping. Code 2 reaches the default branch here and
		// is handled after the switch.
		switch(requestCode) {
		case 1:
			if(resultCode == RESULT_OK) {
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					profileImageFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(),"fbprofile.jpg");
				} else {
					profileImageFile = new File(getApplicationContext().getFilesDir().getAbsolutePath(),"fbprofile.jpg");
				}
				try (InputStream is = getContentResolver().openInputStream(imageReturnedIntent.getData());
						FileOutputStream os = new FileOutputStream(profileImageFile)) {
					copyStream(is, os);
					cropImage();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}   
			break;
		default:
			super.onActivityResult(requestCode, resultCode,imageReturnedIntent);
			break;
		}    
		// The crop result is read back from profileImageFile, the path given to the cropper, and
		// saved as smal.PNG; if the copy throws, smallImageFile keeps its previous file and the
		// preview stays unchanged.
		if (requestCode == 2 && resultCode==RESULT_OK) {
			try {
				String baseProfilePicPath = getApplicationContext().getFilesDir().getAbsolutePath();
				File croppedFile = new File(baseProfilePicPath,"smal.PNG");
				copyFile(profileImageFile,croppedFile);
				smallImageFile = croppedFile;
				Bitmap bitmap = BitmapFactory.decodeFile(smallImageFile.getPath());
				previewImage.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
	}
	@Override
	public void onBackPressed() {
		// A loaded ad is shown first, and the screen then closes either way.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		super.onBackPressed();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbpostfirstpage);
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		AdRequest adReq = new AdRequest.Builder().build();  
		interstitialAd.loadAd(adReq);

		getSupportActionBar().hide();
		Window window = getWindow();
		// Drawing the system bar background with translucency cleared lets the status bar take the
		// fbcolor resource, which setStatusBarColor supports only from Lollipop on.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.fbcolor));
		}
		typeGroup = (RadioGroup)findViewById(R.id.rdogrup);
		selectPicButton = (Button)findViewById(R.id.picsect);
		nameEdit=(EditText)findViewById(R.id.fname);
		dateEdit = (EditText)findViewById(R.id.fdate);
		nextButton =(LinearLayout)findViewById(R.id.btnright);
		cancelButton =(LinearLayout)findViewById(R.id.btnleft);
		TextView header = (TextView)findViewById(R.id.fkepost);
		previewImage= (ImageView)findViewById(R.id.imv);

		Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/Kirvy_Thin.otf");
		header.setTypeface(myfont);

		// The bundled image_small drawable is written as small_img.PNG each time the screen is
		// created, so Next has a real file to send before any picture is picked.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.image_small);
		String baseProfilePicPath = getApplicationContext().getFilesDir().getAbsolutePath();
		smallImageFile = new File(baseProfilePicPath,"small_img.PNG");
		FileOutputStream outStream2 = null;
		try {
			outStream2 = new FileOutputStream(smallImageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, outStream2);

		try {
			outStream2.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			outStream2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Status is the default until the radio group reports a change.
		postType="Status";
		// line breaks are not allowed in the name
		nameEdit.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the last newline is removed per call, but deleting it edits s again and
				// re-runs this watcher, so a paste holding several newlines loses them one per
				// pass.
				for (int i = s.length() - 1; i >= 0 ; i--)  {
					if (s.charAt(i) == '\n') {
						s.delete(i, i + 1);
						break ;

					}

				}
			}
		});
		// line breaks are not allowed in the date
		dateEdit.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same newline removal as the name field.
				for (int i = s.length() - 1; i >= 0 ; i--)  {
					if (s.charAt(i) == '\n') {
						s.delete(i, i + 1);
						break ;

					}

				}
			}
		});

		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids other than these two leave postType unchanged; Fblastpage shows any
				// fbrdoselect other than "Status" as a photo post.
				if(checkedId == R.id.rdphoto) {
					postType ="Photo";
				} else if(checkedId ==R.id.rdstatus) { 
					postType ="Status";
				}
			}
		});
		selectPicButton.setOnClickListener(new View.OnClickListener() {   	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				startActivityForResult(intent,1);

			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read at the moment Next is tapped, so every edit made up to then
				// is sent.
				name=nameEdit.getText().toString();
				date = dateEdit.getText().toString();
				imagePath = smallImageFile.getAbsolutePath();
				Intent intent = new Intent(Fbpostfirsypage.this,Fbscndpage.class);            	
				intent.putExtra("fbname", name);
				intent.putExtra("fbdate", date);
				intent.putExtra("fbpath", imagePath);
				intent.putExtra("fbrdoselect", postType);
				startActivity(intent);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}


			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}

			}
		});

	}




}
