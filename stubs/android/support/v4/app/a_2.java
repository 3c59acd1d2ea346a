// Stand-in for the support library's ActionBarDrawerToggle (called by its shrunk name): the home button of the
// activity's platform action bar opens and closes the DrawerLayout's left drawer.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class a_2 implements DrawerLayout.f {
	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImage;
	private final int openDesc;
	private final int closeDesc;

	public a_2(Activity activity, DrawerLayout drawerLayout, int drawerImage, int openDesc, int closeDesc) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImage = drawerImage;
		this.openDesc = openDesc;
		this.closeDesc = closeDesc;
	}

	public void a() {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setHomeAsUpIndicator(drawerImage);
			bar.setHomeActionContentDescription(drawerLayout.f(Gravity.LEFT) ? closeDesc : openDesc);
		}
	}

	public boolean a(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home)
			return false;
		if (drawerLayout.f(Gravity.LEFT))
			drawerLayout.e(Gravity.LEFT);
		else
			drawerLayout.openDrawer(Gravity.LEFT);
		return true;
	}

	public void a(Configuration newConfig) {
		a();
	}

	public void a(View drawerView) {
		a();
	}

	public void b(View drawerView) {
		a();
	}

	public void a(int newState) {
	}
}
