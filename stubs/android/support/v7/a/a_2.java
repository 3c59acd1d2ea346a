// Stand-in for the support library's ActionBar (called by its shrunk name): hands each call on to the activity's
// platform android.app.ActionBar, looked up at each call; with no action bar (FEATURE_NO_TITLE) nothing happens.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

public class a_2 {
	private final Activity activity;

	a_2(Activity activity) {
		this.activity = activity;
	}

	public void a(boolean showHomeAsUp) {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void b(boolean enabled) {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setHomeButtonEnabled(enabled);
	}

	public void a(int indicatorResId) {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setHomeAsUpIndicator(indicatorResId);
	}

	public void a(Drawable background) {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setBackgroundDrawable(background);
	}

	public void a(CharSequence title) {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setTitle(title);
	}

	public void b() {
		ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.hide();
	}
}
