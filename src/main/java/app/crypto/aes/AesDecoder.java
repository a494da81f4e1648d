/*
 * Decrypts a byte array with AES in CBC mode under a key built from the int table, and returns the
 * plaintext as a string; any failure is printed and turned into a null result.
 */
package app.crypto.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecoder {

    private static final int[] keyTable = {};

    public static String decryptToString(byte[] value) {
        try {
            byte[] key = buildKey(keyTable);
            byte[] message = decryptAes(key, value);

            return new String(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] decryptAes(byte[] key, byte[] value) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(value);
    }

    /**
     * Only whole 16-entry blocks of the table are kept, so 40 entries yield 32 chars. Each int
     * becomes one char and is then encoded with the default charset, and AES accepts the result
     * only if it comes to 16, 24 or 32 bytes.
     */
    private static byte[] buildKey(int[] table) {
        // only whole 16-byte blocks of the table are used
        int length = (table.length / 16) * 16;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append((char) table[i]);
        }

        return builder.toString().getBytes();
    }

}
