/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a key and IV read from the
 * app's string resources. getInstance lazily builds one shared instance, and its constructor
 * prepares the key spec and IV a single time. The public decrypt decodes the Base64 input and
 * passes the bytes to the private decrypt. The private decrypt runs the cipher and returns the
 * plaintext bytes, which the public method turns into a String.
 */
package com.alvotia.danman.net;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private final String KEY_GENERATION_ALG = "PBEWITHSHAANDTWOFISH-CBC";
    private final String transformation = "AES/CBC/PKCS5Padding";
    private SecretKeySpec secretKeySpec = null;
    private IvParameterSpec iv;
    private static AESUtils aesUtils;
    public  AESUtils(){
        try {
            String aes_key =  BWNApplication.applicationContext.getMyResources().getString(R.string.AES_KEY);
            String aes_secret =  BWNApplication.applicationContext.getMyResources().getString(R.string.AES_SECRET);
            // The key is the US-ASCII bytes of the resource string, so its length sets the key
            // size. AES accepts only 16, 24 or 32 bytes; any other length makes Cipher.init throw
            // InvalidKeyException.
            secretKeySpec = new SecretKeySpec(aes_key.getBytes(StandardCharsets.US_ASCII), "AES");
            // For AES in CBC mode the IV must be exactly 16 bytes after encoding, or init throws
            // InvalidAlgorithmParameterException.
            iv =  new IvParameterSpec(aes_secret.getBytes());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AESUtils getInstance() {
        if (aesUtils == null) {
            synchronized(AESUtils.class) {
                if(aesUtils == null){
                    aesUtils = new AESUtils();
                }
            }
        }
        return aesUtils;
    }

    public String decrypt(String base64enSecret) {
        byte[] out = Base64Decoder.decodeToBytes(base64enSecret);
        // The plaintext bytes become a String using the platform default charset.
        return new String(decrypt(transformation,secretKeySpec,iv, out));
    }

    /**
     * A new Cipher is created on each call, so calls share no cipher state. A failure in lookup,
     * init or doFinal is caught here, and the method then returns null.
     */
    private byte[] decrypt(String transformation, SecretKey key, IvParameterSpec iv, byte[] message) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(message);
        } catch (NoSuchAlgorithmException ex) {

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("no cipher getinstance support for ")
                    .append(transformation);
        } catch (NoSuchPaddingException ex) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("no cipher getinstance support for padding ")
                    .append(transformation);

        } catch (InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {

        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
