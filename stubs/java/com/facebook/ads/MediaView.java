// Stand-in for Audience Network's MediaView (ad service): an empty layout, as no ad media is ever had.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No media ever plays, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }
}
