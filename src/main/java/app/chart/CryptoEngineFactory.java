/*
 * An interface with one factory method for each of six JCA engine types; each takes an algorithm
 * name and declares the checked exceptions that a failed lookup raises.
 */
package app.chart;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

/**
 * Makes the JCA engines by algorithm name.
 */
public interface CryptoEngineFactory {
    MessageDigest getMessageDigest(String name) throws NoSuchAlgorithmException;

    /**
     * Cipher names can carry a mode and a padding, so this is the only method here that also
     * declares NoSuchPaddingException.
     */
    Cipher getCipher(String name) throws NoSuchAlgorithmException, NoSuchPaddingException;

    KeyAgreement getKeyAgreement(String name) throws NoSuchAlgorithmException;

    Signature getSignature(String algorithm) throws NoSuchAlgorithmException;

    KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameters getAlgorithmParameters(String name) throws NoSuchAlgorithmException;
}
