/*
 * Converts strings to and from Base64-encoded AES ciphertext, with a separate key and IV pair for
 * each direction. The four constants are filled once, when the class initializes, through
 * AesDecoder, and both methods also get their algorithm and transformation names from it on each
 * call. Any exception, including one from a null constant, is printed and turned into a null
 * result.
 */
package app.crypto.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.aes.AesDecoder;

public class Base64Cipher {

    /**
     * If AesDecoder returns null here, the field stays null, so every later decrypt call fails on
     * getBytes and returns null.
     */
    public static final String decryptKey = AesDecoder.decryptToString(
            new byte[]{}
    );

    public static final String decryptIv = AesDecoder.decryptToString(
            new byte[]{}
    );

    public static final String encryptKey = AesDecoder.decryptToString(
            new byte[]{}
    );

    public static final String encryptIv = AesDecoder.decryptToString(
            new byte[]{}
    );

    public static String decrypt(String string) {
        try {
            IvParameterSpec iv = new IvParameterSpec(
                    decryptIv.getBytes(StandardCharsets.UTF_8)
            );

            SecretKeySpec skeySpec = new SecretKeySpec(
                    decryptKey.getBytes(StandardCharsets.UTF_8),
                    AesDecoder.decryptToString(new byte[]{})
            );

            Cipher cipher = Cipher.getInstance(
                    AesDecoder.decryptToString(new byte[]{})
            );

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // The input is Base64-decoded before decryption, and the plaintext bytes become a
            // String in the platform default charset, matching value.getBytes() in encrypt.
            byte[] original = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String encrypt(String value) {
        try {
            IvParameterSpec iv = new IvParameterSpec(
                    encryptIv.getBytes(StandardCharsets.UTF_8)
            );

            SecretKeySpec skeySpec = new SecretKeySpec(
                    encryptKey.getBytes(StandardCharsets.UTF_8),
                    AesDecoder.decryptToString(new byte[]{})
            );

            Cipher cipher = Cipher.getInstance(
                    AesDecoder.decryptToString(new byte[]{})
            );

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(value.getBytes());
            // Without NO_WRAP, the DEFAULT flag inserts line breaks into long output; decode with
            // DEFAULT, as in decrypt, accepts them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
