// Stand-in for the support library's ActionBarActivity: adds the fragment manager, the platform one.
package android.support.v7.app;

import android.support.v4.app.FragmentManager;

public class ActionBarActivity extends AppCompatActivity {

	public FragmentManager getSupportFragmentManager() {
		// A new wrapper over the platform manager on each call, unlike the support library's own
		// manager.
		return new FragmentManager(getFragmentManager());
	}
}
