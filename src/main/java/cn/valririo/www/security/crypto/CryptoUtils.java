package cn.valririo.www.security.crypto;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.valririo.www.app.ManagerApp;

/**
 * Encrypts the passwords kept on the device (sync account, handover cashier) with AES/CBC. The
 * stored text is Base64 of a random 16-byte IV followed by the cipher text. A null input gives
 * null. The key is 16 random bytes made once per install and kept in the app's private no-backup
 * folder (stored_password.key), so it is neither in the code nor next to the stored text.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_FILE = "stored_password.key";
    private static final int IV_LENGTH = 16;
    private static final int KEY_LENGTH = 16;
    private static SecretKeySpec key;

    public static String encrypt(String plainText) throws Exception {
        if (plainText == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText) throws Exception {
        if (encryptedText == null) {
            return null;
        }
        byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static synchronized SecretKeySpec key() throws Exception {
        if (key == null) {
            File file = new File(ManagerApp.getInstance().getNoBackupFilesDir(), KEY_FILE);
            byte[] bytes = new byte[KEY_LENGTH];
            // A missing (or cut short) key file is made anew before the key is used.
            if (file.length() != KEY_LENGTH) {
                new SecureRandom().nextBytes(bytes);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            }
            key = new SecretKeySpec(bytes, "AES");
        }
        return key;
    }
}
