/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: the two steps
 * before an image request, a picture's Uri to a Bitmap and a Bitmap to base64 text (a JPEG), each
 * handed to its callback.
 */
package stark.common.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StkApiReqUtil {

    public interface Uri2BmpCallback {
        void onResult(Bitmap bitmap);
    }

    public interface Bmp2Base64StrCallback {
        void onResult(String base64Str);
    }

    /** Decodes the picture; the callback gets null when it can't be read. */
    public static void uri2Bmp(Context context, Uri uri, Uri2BmpCallback callback) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // the picture can't be read: null
        }
        callback.onResult(bitmap);
    }

    public static void bmp2Base64(Bitmap bitmap, Bmp2Base64StrCallback callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        callback.onResult(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }
}
