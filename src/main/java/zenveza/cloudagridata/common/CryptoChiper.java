/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the static key
 * and IV that every instance shares. encrypt returns Base64 text but decrypt takes raw cipher
 * bytes, so a caller holding the string must Base64-decode it first, as testEncryptDecrypt does in
 * its round trip.
 */
package zenveza.cloudagridata.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoChiper {


    // Placeholder IV; supply the real 16-byte value
    static byte[] vector = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    // Placeholder key; supply the real 24-byte value
    static byte[] key = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Each call builds a fresh Cipher from this transformation, so an instance keeps no cipher
     * state between calls.
     */
    private final String cipherTransformation = "AES/CBC/PKCS5Padding";

    public CryptoChiper() {
    }

    public String encrypt(byte[] clear) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(vector);

        Cipher cipher = Cipher.getInstance(cipherTransformation);

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(clear);

        // Base64.DEFAULT inserts line breaks into long output, so the text should be decoded with
        // Android's Base64 and not treated as a single line.
        return Base64.encodeToString(encrypted,Base64.DEFAULT);
    }

    public byte[] decrypt(byte[] encrypted) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(vector);

        Cipher cipher = Cipher.getInstance(cipherTransformation);

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public String testEncryptDecrypt(String inputString) {
        byte[] input = inputString.getBytes();

        String outputString = null;

        try {

            // The Base64 string is decoded back to cipher bytes before decrypting because decrypt
            // expects raw bytes; if any step throws, outputString stays null and the exception is
            // only printed.
            byte[] base64decrypt = Base64.decode(encrypt(input),Base64.DEFAULT);
            byte[] decryted = decrypt(base64decrypt);



            outputString =  new String(decryted, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

            return outputString;
    }
}
