// Stand-in for the support library's AppCompatActivity: a platform Activity whose support action bar hands on to the
// platform one.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

	public ActionBar getSupportActionBar() {
		// Never null here, unlike AppCompat, which returns null with no action bar.
		return new ActionBar(this);
	}
}
