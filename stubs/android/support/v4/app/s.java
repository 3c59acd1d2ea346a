// Stand-in for the support library's FragmentTransaction (called by its shrunk name): hands on to the platform one.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class s {
	private final FragmentTransaction transaction;

	s(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public void a(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
	}

	public void a() {
		transaction.commit();
	}
}
