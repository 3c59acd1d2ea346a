/*
 * Lists the files in the "Fake Chat Simulator" folder on external storage and shows them in a grid
 * through GalleryAdapter, which loads each path with Glide. Tapping a cell opens a dialog to view,
 * share or delete that file. The adapter, the dialog and the empty-view toggle all work on the
 * same imagePaths list by position, so the grid and the list must change together. An interstitial
 * ad is loaded on create and shown when the user leaves by the home button.
 */
package fake.chatsimulator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Image_gallery extends AppCompatActivity {
	
	/**
	 * Positions in the grid are indexes into this list. Any removal must be followed by
	 * notifyDataSetChanged so cells and indexes stay aligned.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * This first holds the folder and is later reassigned to the file being deleted.
	 */
	File galleryFile;
	File files[];
	Context context = this;

	GridView gridView;
	LinearLayout emptyView;
	private InterstitialAd interstitialAd;
	/**
	 * Appends to imagePaths without clearing it, so a second call lists every file twice. If the
	 * "Fake Chat Simulator" folder is not a directory, the list stays empty.
	 */
	public void loadImages() {
		galleryFile = new File(Environment.getExternalStorageDirectory(),"Fake Chat Simulator");

		if (galleryFile.isDirectory()) {
			files = galleryFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Files compare by path name, so reverseOrder sorts them from the highest name to
				// the lowest. The array is already sorted before files[0] is read, so paths are
				// added in that descending order.
				Arrays.sort(files,Collections.reverseOrder());
				Log.i(files[i].getName()+ "", "file");
				imagePaths.add(files[i].getAbsolutePath());
			}

		}

	}

	private Image_gallery.GalleryAdapter adapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Gallary");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#23469A")));
		setContentView(R.layout.activity_image_gallery);
		interstitialAd = new InterstitialAd(getApplicationContext());

		// Defined Ad Id
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		// The ad is requested here so it may be ready by the time the home button is pressed.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		Window window = getWindow();
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set and the translucent flag cleared for
		// setStatusBarColor to take effect. That call exists only from API 21.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            window.setStatusBarColor(getResources().getColor(R.color.mygalry));
	        }
		// This must run before the visibility check below, which reads imagePaths to choose
		// between the grid and the empty view.
		loadImages();
		adapter = new GalleryAdapter();
		gridView = (GridView) findViewById(R.id.GridView1);
		
		emptyView = (LinearLayout) findViewById(R.id.empty);
		if(imagePaths != null && !(imagePaths.isEmpty())){
			gridView.setVisibility(View.VISIBLE);
  		      emptyView.setVisibility(View.GONE);}
  		   else {
  		      gridView.setVisibility(View.GONE);
  		      emptyView.setVisibility(View.VISIBLE);
  		   }
		adapter.notifyDataSetChanged();

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// The order of these labels matches switch cases 0, 1 and 2 in the listener below.
				final String[] items = new String[] { "VIEW IMAGE","SHARE IMAGE" ,"DELETE"};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Image_gallery.this);
				builder.setTitle("Choose Action..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							String path = imagePaths.get(position);
							Uri uri = Uri.parse("file://" + path);
							Intent viewIntent = new Intent(Intent.ACTION_VIEW);
							viewIntent.setDataAndType(uri, "image/*");
							startActivity(Intent.createChooser(viewIntent,
									"View Image"));
							break;
							case 1:
								String sharePath = imagePaths.get(position);
								Uri shareUri = Uri.parse("file://" + sharePath);
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("image/*");
								shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
								startActivity(Intent.createChooser(shareIntent,
										"Share Image"));
								break;

						case 2:
							String deletePath = imagePaths.get(position);
							// remove(Object) drops the first entry equal to the path. That is the
							// tapped entry unless the same path also appears earlier in the list.
							imagePaths.remove(deletePath);
							galleryFile = new File(deletePath);
							galleryFile.delete();
							// The list entry is removed before the file is deleted. Notifying the
							// adapter makes the grid drop that cell.
							adapter.notifyDataSetChanged();
							MediaFileScanner.scanFile(context, galleryFile, "image/*");
							// Re-checking after each delete means removing the last image hides
							// the grid and shows the empty view.
							if(imagePaths != null && !(imagePaths.isEmpty())){
								gridView.setVisibility(View.VISIBLE);
				  		      emptyView.setVisibility(View.GONE);}
				  		   else {
				  		      gridView.setVisibility(View.GONE);
				  		      emptyView.setVisibility(View.VISIBLE);
				  		   }
							Toast.makeText(getApplicationContext(),
									"Image is delete", Toast.LENGTH_LONG).show();
							break;

						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

	}

	/**
	 * Backs the grid directly with the activity's imagePaths. The count, the item and the id (the
	 * position itself) all come from that list.
	 */
	public class GalleryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		Context context;

		public GalleryAdapter() {

            
			// The application context is used both for the inflater and for Glide's requests.
			context = getApplicationContext();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder;

			// Views are inflated and looked up only for new cells. Recycled cells get their
			// ViewHolder back from the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.galleryimg, null);
			
				holder.frame = (FrameLayout) view.findViewById(R.id.frame);

				holder.imageView = (ImageView) view
						.findViewById(R.id.imageView1);
				// The cell height is the display width in pixels minus 180. On a 1080 px wide
				// display that gives 900 px, while the width wraps the image.
				int w = getWindowManager().getDefaultDisplay().getWidth() - 180;
				holder.imageView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
				FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, w);
				holder.imageView.setLayoutParams(parms);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Log.d("jjj", "path..." + imagePaths.get(position));
		
			// Every call starts a new load into the holder's ImageView. A recycled cell is
			// therefore refilled with the image for its new position.
			Glide.with(context)
					.load("file://" + imagePaths.get(position)).into(holder.imageView);

			return view;
		}

		/**
		 * Caches a cell's views so getView skips findViewById on reuse.
		 */
		class ViewHolder {
			FrameLayout frame;
			ImageView imageView;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simpl, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed and does nothing.
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {
			// The activity is finished first. The interstitial call after it runs only when
			// interstitialAd.isLoaded() returns true.
			finish();
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}

		// Home also falls through to the superclass after finish() has been called.
		return super.onOptionsItemSelected(item);
	}
}
