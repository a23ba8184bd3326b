/*
 * These Robolectric tests use native graphics to exercise the image-job callbacks and the
 * object-storage callbacks. A 40 by 30 red bitmap is fed to each callback and must reach the
 * listener as a successful bitmap of the same size. Text that is not a picture must yield a
 * failure. The storage tests use a fresh temporary directory as the bucket and record each outcome
 * as text, so assertions read events in the order they happened.
 */
package app.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.stark.usersys.lib.UserOssClient;
import com.stark.usersys.lib.oss.ObaCallback;
import com.stark.usersys.lib.oss.OssBucketAccessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import listener.ApiResultListener;
import stark.common.apis.ImgApi;
import stark.common.apis.VisionAiApi;
import stark.common.apis.visionai.base.EmotionEditType;
import stark.common.apis.visionai.base.ImgStyleType;

/**
 * The image job relays and the object storage callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobCallbacksTest {

    /**
     * Each listener answer is kept as its success flag and data, in arrival order; the message is
     * dropped.
     */
    private final List<Object[]> mAnswers = new ArrayList<>();
    private final ApiResultListener<Object> mListener = (success, msg, data) -> mAnswers.add(new Object[]{success, data});
    /**
     * Storage outcomes as text: "success " plus the key, "fail", or "upload failed" from the
     * replacement test's callback.
     */
    private final List<String> mOss = new ArrayList<>();
    private final ObaCallback mOba = new ObaCallback() {
        @Override
        public void onSuccess(String key) {
            mOss.add("success " + key);
        }

        @Override
        public void onFail() {
            mOss.add("fail");
        }
    };
    private Bitmap mPicture;
    private File mBucket;

    @Before
    public void setUp() throws Exception {
        mPicture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        mPicture.eraseColor(Color.RED);
        // A new temporary directory before each test keeps objects from one test out of the next.
        mBucket = Files.createTempDirectory("bucket").toFile();
    }

    /**
     * Passes only when exactly one answer arrived, it was a success, and its data is a bitmap of
     * the original 40 by 30 size.
     */
    private void assertPictureCameBack() {
        assertEquals(1, mAnswers.size());
        assertTrue((Boolean) mAnswers.get(0)[0]);
        Bitmap answer = (Bitmap) mAnswers.get(0)[1];
        assertEquals(40, answer.getWidth());
        assertEquals(30, answer.getHeight());
    }

    @Test
    public void picturesGoThroughBase64AndTheRequestToTheListener() {
        new VisionAiEmotionCallback(new VisionAiApi(), null, EmotionEditType.SMILE, mListener, 0).onResult(mPicture);
        assertPictureCameBack();
        // Clearing between runs lets each check see only the answer of the callback just run.
        mAnswers.clear();
        new VisionAiStyleCallback(new VisionAiApi(), null, ImgStyleType.SKETCH, mListener, 0).onResult(mPicture);
        assertPictureCameBack();
        mAnswers.clear();
        new VisionAiParamCallback(new VisionAiApi(), null, 3, mListener, 0).onResult(mPicture);
        assertPictureCameBack();
        // The type callback is run only for these kinds, while the image callback below is run for
        // every kind from 0 to 5.
        for (int kind : new int[]{0, 1, 5, 7, 8}) {
            mAnswers.clear();
            new VisionAiTypeCallback(new VisionAiApi(), null, mListener, kind).onResult(mPicture);
            assertPictureCameBack();
        }
        for (int kind = 0; kind <= 5; kind++) {
            mAnswers.clear();
            new ImgApiCallback(new ImgApi(), null, mListener, kind).onResult(mPicture);
            assertPictureCameBack();
        }
    }

    @Test
    public void unreadableTextReportsAFailure() {
        // Given text instead of a bitmap, the callback must answer with a failure flag; the
        // answer's data is not checked.
        new ImgApiCallback(new ImgApi(), null, mListener, 2).onResult("bm90IGEgcGljdHVyZQ==");
        assertFalse((Boolean) mAnswers.get(0)[0]);
    }

    @Test
    public void uploadStoresTheBytesUnderTheKeyOrFailsWithoutABucket() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[]{1, 2, 3});
        // The bytes must land at the key's path inside the bucket, including the subfolder, and
        // success is reported with that key.
        new ImgApiCallback(mOba, "img/a.png", bytes).uploadWith(new OssBucketAccessor(mBucket));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(mBucket, "img/a.png").toPath()));
        assertEquals("success img/a.png", mOss.get(0));
        // The same stream is reused, so the null accessor alone must cause the failure, and no
        // file may be written.
        new ImgApiCallback(mOba, "img/b.png", bytes).uploadWith(null);
        assertEquals("fail", mOss.get(1));
        assertFalse(new File(mBucket, "img/b.png").exists());
    }

    @Test
    public void replacementDeletesTheOldObjectOnSuccessAndTheNewOneOnFailure() throws Exception {
        UserOssClient client = new UserOssClient(mBucket);
        // Both objects are seeded first so the test can see which one survives. These seeding
        // uploads pass null callbacks, so nothing is recorded and the first entry of mOss comes
        // from the replacement.
        client.mAccessor.asyncUpload("u/old.png", new byte[]{1}, null);
        client.mAccessor.asyncUpload("u/new.png", new byte[]{2}, null);
        // Only onFail is overridden, so the failure path of a replacement shows up as "upload
        // failed".
        UserOssClient.UploadCallback upload = new UserOssClient.UploadCallback(client) {
            @Override
            public void onFail() {
                mOss.add("upload failed");
            }
        };
        // A 200 result with TRUE must delete the object at the old URL, keep the new one and
        // report success with the new key.
        new VisionAiStyleCallback(upload, "u/new.png", client.mAccessor.getUrl("u/old.png"), mOba)
                .onResult(200, "ok", Boolean.TRUE);
        assertFalse(new File(mBucket, "u/old.png").exists());
        assertTrue(new File(mBucket, "u/new.png").exists());
        assertEquals("success u/new.png", mOss.get(0));

        client.mAccessor.asyncUpload("u/newer.png", new byte[]{3}, null);
        // The second round replaces u/new.png. A 500 result with FALSE must instead delete the
        // just-uploaded u/newer.png, keep u/new.png and call the upload callback's onFail.
        new VisionAiStyleCallback(upload, "u/newer.png", client.mAccessor.getUrl("u/new.png"), mOba)
                .onResult(500, "no", Boolean.FALSE);
        assertFalse(new File(mBucket, "u/newer.png").exists());
        assertTrue(new File(mBucket, "u/new.png").exists());
        assertEquals("upload failed", mOss.get(1));
    }

    @Test
    public void saltedShortMd5() {
        // Pins the 16-character result of combining the two parts.
        assertEquals("098950fc58aad83c", Md5Helper.md5Concat("abc", "def"));
        assertEquals(16, Md5Helper.md5Concat("def", "abc").length());
        // Swapping the two arguments changes the result, so the order of the parts matters.
        assertFalse(Md5Helper.md5Concat("def", "abc").equals(Md5Helper.md5Concat("abc", "def")));
    }
}
