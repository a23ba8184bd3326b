/*
 * Stand-in for the vendor's camera module, which no registry serves (its own minified name is kept):
 * receives the pictures that a capture took, one for each template.
 */
package e5;

import android.graphics.Bitmap;

import java.util.List;

public interface a {
    void onResult(List<Bitmap> bitmaps);
}
