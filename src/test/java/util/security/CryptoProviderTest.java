/*
 * Covers CryptoProvider's preference encryption, PKCS#7 padding over a 16-byte block, its digest
 * and cipher factory, and its OAID lookup, along with the packed-point helpers. Most cases build a
 * new CryptoProvider with argument 0 and check one method's output. The OAID case registers a
 * one-row content provider so the lookup has a source to read.
 */
package util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.NoSuchAlgorithmException;

import app.core.PaddingException;

/**
 * The crypto helpers: encrypted preferences, PKCS#7 padding, the JCA factory, the OAID read, and the
 * packed-point math beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoProviderTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedPreferenceRoundTrip() {
        CryptoProvider.writeEncryptedPref(mContext, "p", "k", "secret value");
        assertEquals("secret value", CryptoProvider.readEncryptedPref(mContext, "p", "k"));
        // The raw stored string differs from the plaintext, so the value is not kept as written.
        assertNotEquals("secret value", mContext.getSharedPreferences("p", 0).getString("k", null));
        assertNull(CryptoProvider.readEncryptedPref(mContext, "p", "missing"));
        // A missing key and a null context both yield null rather than an exception.
        assertNull(CryptoProvider.readEncryptedPref(null, "p", "k"));
    }

    @Test
    public void padAndUnpad() {
        CryptoProvider provider = new CryptoProvider(0);
        byte[] block = new byte[16];
        // Data fills 13 of the 16 bytes, so 3 padding bytes are needed and each holds the value 3.
        assertEquals(3, provider.pad(block, 13));
        assertArrayEquals(new byte[]{3, 3, 3}, new byte[]{block[13], block[14], block[15]});
        assertEquals(3, provider.unpad(block));
        // With no data, the whole block becomes padding of 16 bytes valued 16, since PKCS#7 always
        // adds at least one byte.
        assertEquals(16, provider.pad(block, 0));
        assertEquals(16, provider.unpad(block));
    }

    @Test
    public void corruptPadBlockIsRefused() {
        CryptoProvider provider = new CryptoProvider(0);
        byte[] block = new byte[16];
        block[13] = 2;
        // The last byte claims 3 padding bytes, but block[13] is 2, so the run does not match and
        // unpad throws.
        block[14] = 3;
        block[15] = 3;
        assertThrows(PaddingException.class, () -> provider.unpad(block));
        // A final byte of 0 is not a valid padding length.
        assertThrows(PaddingException.class, () -> provider.unpad(new byte[16]));
    }

    @Test
    public void engineFactoryNamesAlgorithms() throws Exception {
        CryptoProvider provider = new CryptoProvider(0);
        assertEquals("MD5", provider.getMessageDigest("MD5").getAlgorithm());
        // An unknown algorithm surfaces the JCA NoSuchAlgorithmException.
        assertThrows(NoSuchAlgorithmException.class, () -> provider.getCipher("NOPE"));
    }

    /** A device's id provider, with one row. */
    public static class IdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One column and one row; the lookup returns this row's value as the OAID.
            MatrixCursor cursor = new MatrixCursor(new String[]{"device_ids_grndid"});
            cursor.addRow(new Object[]{"OAID-1"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void oaidIsReadFromTheDevicesProvider() {
        assertNull(new CryptoProvider(0).getOaid(mContext));
        // Before registration no provider answers, and the lookup yields null. After it, the
        // single row's value comes back.
        Robolectric.setupContentProvider(IdProvider.class, "cn.nubia.provider.deviceid.dataid");
        assertEquals("OAID-1", new CryptoProvider(0).getOaid(mContext));
    }

    @Test
    public void packedPointMidpoints() {
        long start = PointPacking.pack(1f, 10f);
        // The test reads a packed value's low 32 bits as float bits, so (int) start carries x = 1.
        // With 5 and 2 the result is 3, halfway from 1 to 5.
        assertEquals(3f, AxisScaling.scale((int) start, 5f, 2f), 0f);
        long mid = PointScaling.scale(start, 20f, 2f, 7f);
        // In the scaled point, x comes out as 7 and y as 15, halfway from 10 to 20.
        assertEquals(7f, Float.intBitsToFloat((int) mid), 0f);
        assertEquals(15f, PointPacking.unpackY(mid), 0f);
    }
}
