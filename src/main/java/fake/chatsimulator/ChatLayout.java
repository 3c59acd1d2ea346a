/*
 * A RelativeLayout that, once it has at least three children, resizes itself to sit tightly around
 * them. Its width becomes the sum of the first three children's measured widths plus a fixed
 * 12.667 dp gap, and its height becomes the third child's height.
 */
package fake.chatsimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class ChatLayout extends RelativeLayout {
	   public ChatLayout(Context context) {
	       super(context);
	    }

	    public ChatLayout(Context context, AttributeSet attrs) {
	       super(context, attrs);
	    }

	    public ChatLayout(Context context, AttributeSet attrs, int defStyle) {
	       super(context, attrs, defStyle);
	    }

	    /**
	     * Scales dp by densityDpi / 160. At 480 dpi the factor is 3, so 12.667 dp becomes about
	     * 38.0 px.
	     */
	    public static float dpToPx(float dp, Context context){
	       return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	       // The parent pass runs first so each child has a measured size to read.
	       super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	       if (getChildCount() >= 3) {
	           int width;
	           width = getChildAt(0).getMeasuredWidth();
	           width += getChildAt(1).getMeasuredWidth();
	           int height = getChildAt(2).getMeasuredHeight();
	           width += getChildAt(2).getMeasuredWidth();
	           // Adding a float to an int with += truncates. For example, 100 + 50 + 200 = 350,
	           // plus 38.001 gives 388.
	           width += dpToPx(12.667f, getContext());
	           setMeasuredDimension(width, height);
	       }
	    }
	}
