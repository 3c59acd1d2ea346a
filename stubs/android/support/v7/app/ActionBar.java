// Stand-in for the support library's ActionBar: hands each call on to the activity's platform android.app.ActionBar,
// looked up at each call; with no action bar (FEATURE_NO_TITLE) nothing happens.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {
	private final Activity activity;

	ActionBar(Activity activity) {
		this.activity = activity;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		// Looked up on each call; with no platform bar every method quietly does nothing, where
		// AppCompat gives no ActionBar object at all.
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setHomeButtonEnabled(enabled);
	}

	public void setHomeAsUpIndicator(int indicatorResId) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setHomeAsUpIndicator(indicatorResId);
	}

	public void setBackgroundDrawable(Drawable background) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setBackgroundDrawable(background);
	}

	public void setTitle(CharSequence title) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setTitle(title);
	}

	public void setElevation(float elevation) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.setElevation(elevation);
	}

	public void hide() {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null)
			bar.hide();
	}
}
