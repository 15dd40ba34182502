/*
 * encrypt and decrypt are inverses. encrypt emits Base64 of a fresh 16-byte IV followed by the
 * AES-CBC ciphertext, and decrypt splits that layout back apart. Both derive the key from
 * AppConfig.cacheKey on every call, so the cache key must be set first, and changing it stops
 * older caches from decrypting.
 */
package config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's own cache files: AES-CBC with a key derived from the settings' cache key
 * (AppConfig.cacheKey), a random IV in front, URL-safe Base64 around it all.
 */
public class CryptoUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[16];
        // A new IV on each call means the same text encrypts to different output every time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decrypt(String text) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] in;
        // Malformed Base64 is reported as BadPaddingException, so callers handle one exception
        // family for any unreadable input.
        try {
            in = Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (IllegalArgumentException e) {
            throw new BadPaddingException("not an encrypted text");
        }
        // The minimum is 16 bytes of IV plus one 16-byte block. PKCS5 padding always adds at least
        // one block, so even empty text encrypts to 32 bytes.
        if (in.length < 32) {
            throw new IllegalBlockSizeException("too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
        // A ciphertext that is not a multiple of 16 bytes fails with IllegalBlockSizeException; a
        // wrong key usually fails the padding check with BadPaddingException.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws NoSuchAlgorithmException, InvalidKeyException {
        if (AppConfig.cacheKey == null) {
            throw new InvalidKeyException("no cache key in the settings");
        }
        // SHA-256 always yields 32 bytes, so any non-null cache key, read as UTF-8, becomes an
        // AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(AppConfig.cacheKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
