// Stand-in for PhotoView's PhotoView, written from this app's calls: only the members the app
// calls (an ImageView that layouts and Glide use).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * No pinch zoom or panning here, unlike PhotoView.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
