// Stand-in for the ads SDK's InterstitialAd (called by its shrunk name): ads are not rebuilt, so it never has one.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

	public h(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(c_2 request) {
	}

	public boolean a() {
		return false;
	}

	public void b() {
	}
}
