// Stand-in for AVLoadingIndicatorView (not served here): a platform indeterminate ProgressBar that hide() takes off screen.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view hides at once, whereas the library may delay hiding so the indicator stays up for a
     * minimum time.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
