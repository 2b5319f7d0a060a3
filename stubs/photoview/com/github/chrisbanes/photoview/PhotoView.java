// Stand-in for the PhotoView library (zoomable image view), which no registry here serves:
// a plain ImageView, without pinch-zoom, so the popup layout and the adapters can show images.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Lacks the library's zoom methods, such as setScale.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
