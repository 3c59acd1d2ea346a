// Stand-in for the support library's ActionBarDrawerToggle: the home button of the activity's platform action bar
// opens and closes the DrawerLayout's left drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImage;
	private final int openDesc;
	private final int closeDesc;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImage, int openDesc, int closeDesc) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImage = drawerImage;
		this.openDesc = openDesc;
		this.closeDesc = closeDesc;
	}

	public void syncState() {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			// Shown static; the support library's slides as the drawer moves.
			bar.setHomeAsUpIndicator(drawerImage);
			bar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(Gravity.LEFT) ? closeDesc : openDesc);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home)
			return false;
		// Always the left drawer, also in right-to-left layouts; the support library's toggle uses
		// the start side.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT))
			drawerLayout.closeDrawer(Gravity.LEFT);
		else
			drawerLayout.openDrawer(Gravity.LEFT);
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	public void onDrawerClosed(View drawerView) {
		syncState();
	}

	public void onDrawerStateChanged(int newState) {
	}
}
