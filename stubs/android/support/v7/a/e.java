// Stand-in for the support library's AppCompatActivity (called by its shrunk name): a platform Activity.
package android.support.v7.a;

import android.app.Activity;

public class e extends Activity {

	public a_2 g() {
		return new a_2(this);
	}
}
