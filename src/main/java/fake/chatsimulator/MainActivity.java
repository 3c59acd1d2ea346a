/*
 * The home screen. Each of six icons starts its own screen and then shows an interstitial ad if
 * one has loaded. In onCreate, setContentView runs first; then the window's content is moved
 * inside a DrawerLayout inflated from R.layout.decor, and only then are the action bar and the
 * drawer set up, because setupDrawer looks up views that exist only after the wrap. The drawer
 * lists three NavItems built from resource arrays, and picking one swaps a fragment into
 * main_content. The ActionBarDrawerToggle created during setup is shared by onPostCreate,
 * onOptionsItemSelected and onConfigurationChanged.
 */
package fake.chatsimulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fake.chatsimulator.facebook.Fbpostfirsypage;
import fake.chatsimulator.fragments.FirstDrawerFragment;
import fake.chatsimulator.fragments.SecondDrawerFragment;
import fake.chatsimulator.fragments.ThirdDrawerFragment;
import fake.chatsimulator.insta.Instafirstpage;
import fake.chatsimulator.notification.Notification2;
import fake.chatsimulator.translet.Translatefirstpage;
import fake.chatsimulator.tweet.Tweetfirstpage;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Found by id after the wrap, and used for opening, closing and the toggle.
	 */
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private String[] navTitles;
	ImageView instagramIcon;
	ImageView whatsappIcon;
	ImageView facebookIcon;
	ImageView tweetIcon;
	ImageView notificationIcon;
	ImageView translateIcon;
	ViewGroup decorView;
	DrawerLayout drawerRoot;
	private TypedArray navIcons;
	private ArrayList<NavItem> navItems;
	private ActionBar actionBar;
	private ActionBarDrawerToggle drawerToggle;
	private static final String tag = null;
	private InterstitialAd interstitialAd;

	/**
	 * Takes the decor view's first child, which holds the content set by setContentView, and moves
	 * it to index 0 of drawer_content. It then attaches the drawer root to the decor view. The
	 * child is removed first because a view can have only one parent, and addView throws if it
	 * still has one. This must run after setContentView.
	 */
	private void wrapContentInDrawer() {

		drawerRoot = (DrawerLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.decor, null);

		decorView = (ViewGroup) getWindow().getDecorView();
		View contentView = decorView.getChildAt(0);

		decorView.removeView(contentView);
		((LinearLayout) drawerRoot.findViewById(R.id.drawer_content))
				.addView(contentView, 0);
		// Gives the drawer list a 10 px top inset.
		drawerRoot.findViewById(R.id.drawer).setPadding(0, 10, 0, 0);
		decorView.addView(drawerRoot);
	}

	private void setupActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.drawer_icon);
	}

	/**
	 * Reads the parallel arrays nav_items and nav_icons and builds items from their first three
	 * entries. Both arrays need at least three entries. A missing icon id comes back as -1.
	 */
	private void setupDrawer() {
		navTitles = getResources().getStringArray(R.array.nav_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_icons);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer);

		// drawerLayout is assigned just above because createDrawerToggle passes it to the toggle.
		drawerLayout.setDrawerListener(createDrawerToggle());
		drawerList.setDividerHeight(0);

		navItems = new ArrayList<NavItem>();
		navItems.add(new NavItem(navTitles[0], navIcons.getResourceId(0, -1)));
		navItems.add(new NavItem( navTitles[1], navIcons.getResourceId(1, -1)));
		navItems.add(new NavItem( navTitles[2], navIcons.getResourceId(2, -1)));
	
		// Recycle the typed array
		navIcons.recycle();

		drawerList.setOnItemClickListener(new NoOpItemClickListener());

		drawerList.setAdapter(new NavAdapter(getApplicationContext(), navItems));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#23469A")));
		// The activity's own onItemClick handles drawer taps from here on.
		drawerList.setOnItemClickListener(this);

	}

	/**
	 * Stores the toggle in a field for the later syncState and configuration calls, and returns it
	 * as the drawer's listener.
	 */
	private DrawerLayout.DrawerListener createDrawerToggle() {
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.fb, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerStateChanged(int i) {
			}

			@Override
			public void onDrawerOpened(View v) {
				super.onDrawerOpened(v);

			}

			@Override
			public void onDrawerClosed(View v) {
				super.onDrawerClosed(v);

			}

		};

		return drawerToggle;

	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		interstitialAd = new InterstitialAd(
				getApplicationContext());

		// Defined Ad Id
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		// The ad is loaded once here and reused for every icon tap while isLoaded() is true.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// The ivVideo ids map, in order, to the icons for the six screens started below.
		whatsappIcon = (ImageView) findViewById(R.id.ivVideo);
		facebookIcon = (ImageView) findViewById(R.id.ivVideo1);
		tweetIcon = (ImageView) findViewById(R.id.ivVideo3);
		instagramIcon = (ImageView) findViewById(R.id.ivVideo4);
		notificationIcon = (ImageView) findViewById(R.id.ivVideo5);
		translateIcon = (ImageView) findViewById(R.id.ivVideo6);
		

		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(this.getResources().getColor(
					R.color.appcolor));
		}

		getSupportActionBar().setTitle("Fake Chat Simulator");

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

		// The wrap must come before the two setup calls, which use the drawer's views and the
		// action bar.
		wrapContentInDrawer();
		setupActionBar();
		setupDrawer();
		// The folder is created directly under external storage. mkdir's result is ignored, so an
		// existing folder or a failed create goes unnoticed.
		File galleryFile = new File(Environment.getExternalStorageDirectory(),
				"Fake Chat Simulator");
		galleryFile.mkdir();
		whatsappIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		

				// Every icon follows the same pattern: it starts its screen first, then calls
				// interstitialAd.show() only when interstitialAd.isLoaded() returns true.
				Intent i = new Intent(MainActivity.this,
						Whatapphome.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		facebookIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this,
						Fbpostfirsypage.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		tweetIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this,
						Tweetfirstpage.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		instagramIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this,
						Instafirstpage.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});

		notificationIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this,
						Notification2.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
		translateIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this,
						Translatefirstpage.class);
				startActivity(i);
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Positions 0 to 2 replace main_content with their fragment and commit. Any other position
	 * begins a transaction but never commits it. The drawer is closed afterwards in every case.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		switch (position) {
		case 0:

			fragmentTransaction.replace(R.id.main_content,
					new FirstDrawerFragment());
			fragmentTransaction.commit();
			break;
		case 1:

			fragmentTransaction.replace(R.id.main_content,
					new SecondDrawerFragment());
			fragmentTransaction.commit();
			break;

		case 2:	
			fragmentTransaction.replace(R.id.main_content,
					new ThirdDrawerFragment());
			fragmentTransaction.commit();
			break;

		}

		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle is synced and then given the item first. If the toggle handles the home tap
		// by opening or closing the drawer, the event stops there.
		drawerToggle.syncState();

		// try to handle normal behaviour
		if (drawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the state is restored makes the indicator match whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarding the new configuration lets the toggle update its indicator.
		drawerToggle.onConfigurationChanged(newConfig);
	}
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Ignores every click.
	 */
	private class NoOpItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int i, long l) {
		}
	}

}
