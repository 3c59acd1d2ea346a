// Stand-in for the support library's FragmentTransaction: hands on to the platform one.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * Returns void, unlike the support library's, which returns the transaction for chaining.
	 */
	public void replace(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
	}

	public void commit() {
		transaction.commit();
	}
}
