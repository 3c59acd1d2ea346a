// Stand-in for the support library's ActionBarActivity (called by its shrunk name): adds the fragment manager, the platform one.
package android.support.v7.a;

import android.support.v4.app.FragmentManager;

public class b extends e {

	public FragmentManager f() {
		return new FragmentManager(getFragmentManager());
	}
}
