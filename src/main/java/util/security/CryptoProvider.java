/*
 * Groups encrypted SharedPreferences access, JCA factory lookups, a PKCS#7-style padding scheme
 * and an OAID read from a device content provider behind several interfaces. The two static
 * preference helpers lock on the class so that reads and writes do not interleave. They pass
 * values through CryptoUtils with its shared key, and writes go through PrefsWriter. pad and unpad
 * work as a pair: pad fills a tail with its own length, and unpad reads that length back from the
 * last byte. Most event callbacks have empty bodies.
 */
package util.security;

import app.core.Change;
import app.core.Entry;
import app.core.Item;
import app.core.Message;
import app.core.Notice;
import app.core.Outcome;
import app.core.PaddingException;
import app.core.PaddingScheme;
import app.core.PrintableString;
import app.core.Report;
import app.core.Signal;
import app.core.Update;

import app.chart.CryptoEngineFactory;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import callbacks.EventCallbacks;

import deviceid.OaidProvider;

import helpers.CryptoUtils;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

public class CryptoProvider implements EventCallbacks, PaddingScheme, CryptoEngineFactory, OaidProvider {

    public CryptoProvider(int i) {
    }

    /**
     * Returns null for a null context, an empty name or key, a missing or empty stored value, or
     * any failure while decrypting, because every Throwable is swallowed.
     */
    public static String readEncryptedPref(Context context, String prefName, String key) {
        synchronized (CryptoProvider.class) {
            String decrypted = null;
            if (context != null && !TextChecks.isEmpty(prefName) && !TextChecks.isEmpty(key)) {
                try {
                    // Mode 0 is MODE_PRIVATE, the same mode PrefsWriter uses when writing.
                    String stored = context.getSharedPreferences(prefName, 0).getString(key, "");
                    if (TextChecks.isEmpty(stored)) {
                        return null;
                    }
                    decrypted = CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
                } catch (Throwable ignored) {
                }
                return decrypted;
            }
            return null;
        }
    }

    /**
     * Does nothing when the context is null or the name or key is empty. Encryption and storage
     * errors are swallowed, so the caller gets no sign that nothing was written.
     */
    public static void writeEncryptedPref(Context context, String prefName, String key, String value) {
        synchronized (CryptoProvider.class) {
            if (!TextChecks.isEmpty(prefName) && !TextChecks.isEmpty(key) && context != null) {
                try {
                    String encrypted = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(key, encrypted);
                    PrefsWriter.writePrefs(context, prefName, hashMap);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void onAttach() {
    }

    public void onAttachW(PrintableString string) {
    }

    public void onStartI() {
    }

    @Override
    public double min(double a, double b) {
        return a < b ? a : b;
    }

    public void onDetach() {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onBegin() {
    }

    public void onEnd() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onReport(Report report) {
    }

    public void onItem(Item item) {
    }

    public void onEntry(Entry entry) {
    }

    public void onNotice(Notice notice) {
    }

    public void onSignal(Signal signal) {
    }

    public void onMessage(Message message) {
    }

    public void onUpdate(Update update) {
    }

    public void onChange(Change change) {
        throw null;
    }

    public void onOutcome(Outcome outcome) {
    }

    @Override
    public String getOaid(Context context) {
        // Reads the device_ids_grndid column of the first row from the device-id provider. Returns
        // null when the resolver gives no cursor or the cursor has no rows.
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String oaid = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }
        return oaid;
    }

    @Override
    public void seedRandom(SecureRandom secureRandom) {
    }

    @Override
    public MessageDigest getMessageDigest(String name)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(name);
    }

    @Override
    public Cipher getCipher(String name)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(name);
    }

    // Fills data from offset to the end with the number of padded bytes.
    @Override
    public int pad(byte[] data, int offset) {
        // The byte count is written as the byte value. For example, a 16-byte block with offset 11
        // gets five bytes of value 5, and an offset equal to the length writes nothing and returns
        // 0.
        byte code = (byte) (data.length - offset);
        for (int i = offset; i < data.length; i++) {
            data[i] = code;
        }
        return code;
    }

    @Override
    public KeyAgreement getKeyAgreement(String name)
            throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(name);
    }

    // Returns the padding length, checking every byte without early exit.
    @Override
    public int unpad(byte[] data) {
        // The last byte, read unsigned, gives the claimed padding length, so a block ending in
        // five bytes of value 5 returns 5.
        int count = data[data.length - 1] & 0xFF;
        byte code = (byte) count;

        // A count of zero or a count longer than the block is rejected. The non-short-circuit |
        // and & keep every check running, and data.length - i <= count selects exactly the last
        // count bytes: with length 16 and count 5, indices 11 to 15 are tested.
        boolean invalid = (count > data.length) | (count == 0);
        for (int i = 0; i < data.length; i++) {
            invalid |= (data.length - i <= count) & (data[i] != code);
        }
        if (invalid) {
            // sneakyThrow never returns. The outer throw only marks this statement as ending the
            // method.
            throw sneakyThrow(new PaddingException("pad block corrupted"));
        }
        return count;
    }

    @Override
    public Signature getSignature(String algorithm)
            throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

    public void onLoad() {
    }

    @Override
    public KeyFactory getKeyFactory(String algorithm)
            throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }

    public void onUnload() {
    }

    public void onConnect() {
    }

    public void onDisconnect() {
    }

    public void onExpand() {
    }

    public void onCollapse() {
    }

    public void onFocus() {
    }

    public void onBlur() {
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(String name)
            throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(name);
    }

    public void onSelect() {
    }

    public void onDeselect() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void onRefresh() {
    }

    public void onCancel() {
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is rethrown
        // unchanged.
        throw (T) thrown;
    }
}
