/*
 * Encrypts and decrypts strings with AES-GCM under a 256-bit key kept in the Android Keystore, and
 * opens a private SharedPreferences file for stored results. encrypt and decrypt both fetch the
 * key through getOrCreateKey, which creates it on first use, so the alias must stay the same or
 * earlier payloads can no longer be decrypted. A payload is text of the form
 * base64(iv):base64(ciphertext), written by encrypt and split back apart by decrypt.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.text.StringsKt;

import ru.talbenex.app.MiraApp;

public final class SecureCookieStore {
    public final SharedPreferences prefs;

    public SecureCookieStore(MiraApp application) {
        // Mode 0 is Context.MODE_PRIVATE; the getClass call throws NullPointerException if no
        // preferences object came back.
        SharedPreferences sharedPreferences = application.getSharedPreferences("talbenex_secure_cookies", Context.MODE_PRIVATE);
        sharedPreferences.getClass();
        this.prefs = sharedPreferences;
    }

    public static String decrypt(String payload) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Splits at most once on ':', so the result has at most two parts; a payload without a
        // separator yields one part and is rejected with an IllegalArgumentException.
        List parts = StringsKt.split(payload, new char[]{':'}, false, 2);
        if (parts.size() != 2) {
            throw new IllegalArgumentException("Invalid encrypted cookie payload");
        }
        // Flag 2 is Base64.NO_WRAP, matching how encrypt wrote both halves; the first part is the
        // IV and the second the ciphertext with its GCM tag appended.
        byte[] iv = Base64.decode((String) parts.get(0), Base64.NO_WRAP);
        byte[] cipherText = Base64.decode((String) parts.get(1), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is DECRYPT_MODE; doFinal throws if the tag does not verify, for example when the
        // ciphertext or IV was altered or the key was replaced.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, iv));
        byte[] plainBytes = cipher.doFinal(cipherText);
        plainBytes.getClass();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        return new String(plainBytes, charset);
    }

    public static String encrypt(String plainText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is ENCRYPT_MODE; no IV is passed, so the keystore provides a fresh one for each
        // call, which is read back next and stored in front of the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
        byte[] iv = cipher.getIV();
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = plainText.getBytes(charset);
        bytes.getClass();
        return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP);
    }

    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // Loading with null initializes the Android keystore without a stream or password, which
        // it needs before any lookup.
        keyStore.load(null);
        Key key = keyStore.getKey("talbenex_cookie_aes_key_v1", null);
        // A missing alias, or an entry that is not a secret key, falls through to generating a new
        // key under the same alias.
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
        if (secretKey != null) {
            return secretKey;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 is ENCRYPT | DECRYPT; the key is limited to GCM and NoPadding, so the cipher
        // transformation used above must keep matching these.
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("talbenex_cookie_aes_key_v1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        keySpec.getClass();
        keyGenerator.init(keySpec);
        SecretKey newKey = keyGenerator.generateKey();
        newKey.getClass();
        return newKey;
    }
}
