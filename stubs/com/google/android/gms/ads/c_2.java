// Stand-in for the ads SDK's AdRequest and its Builder (called by their shrunk names): an empty request.
package com.google.android.gms.ads;

public class c_2 {

	public static class a_2 {

		public c_2 a() {
			return new c_2();
		}
	}
}
