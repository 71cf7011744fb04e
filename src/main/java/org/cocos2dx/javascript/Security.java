/*
 * Verifies a purchase signature in two stages. First the Base64 public key is decoded and built
 * into an RSA key. Then a SHA1withRSA verifier checks the Base64 signature against the bytes of
 * signedData. Only a key that can't be built is reported as an exception; every other failure is a
 * plain false.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed with the app's RSA key.
 */
public class Security {

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * @throws IOException if the Base64 X.509 public key doesn't decode
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty also counts null as empty, so a null argument returns false before any
        // decoding instead of throwing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key;
        try {
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo encoding. Malformed Base64
            // makes Base64.decode throw IllegalArgumentException, which is folded into the
            // IOException together with the key-spec errors.
            key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        try {
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            // A signature that isn't valid Base64, or doesn't match the data, gives false rather
            // than an exception.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
