/*
 * Encrypts data with an RSA public key given as Base64 modulus and exponent. The input is split
 * into chunks small enough for PKCS#1 v1.5 padding, and the encrypted chunks are concatenated.
 * toPublicKey builds the key, and encryptWithPublicKey builds it once per call.
 */
package cn.valririo.network.codec;

import android.util.Base64;

import cn.valririo.network.entity.RSAKeyValue;
import cn.valririo.www.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    // 填充方式
    private static String transformation = "RSA/ECB/PKCS1Padding";

    // 加密算法
    private static String algorithm = "RSA";

    // 密钥大小
    private static int keySizeBits = 1024;

    // 填充大小
    private static int paddingSize = 11;

    /**
     * For 1024 bits this is 128 bytes, and PKCS#1 padding needs 11 of them, leaving 117 plaintext
     * bytes per chunk. These sizes come from keySizeBits, not from the key passed in.
     */
    private static int keyBytes = keySizeBits / Byte.SIZE;
    private static int maxBlockSize = keyBytes - paddingSize;

    public static byte[] encryptWithPublicKey(byte[] plainBytes, RSAKeyValue key) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Ceiling division: 300 bytes give 2 full chunks plus a remainder of 66, so 3 chunks of
        // 117, 117 and 66 bytes.
        int blocks = plainBytes.length / maxBlockSize;
        AppLog.errorLog("RSAUtil", "encryptWithPublicKeyBlock data length =" + plainBytes.length);
        if (plainBytes.length % maxBlockSize != 0) {
            blocks += 1;
        }

        // 输出Buffer，初始大小为blocks个maxBlockSize长度
        ByteArrayOutputStream bout = new ByteArrayOutputStream(blocks * maxBlockSize);

        Cipher cp = Cipher.getInstance(transformation);
        cp.init(Cipher.ENCRYPT_MODE, toPublicKey(key));

        // 分段加密
        for (int offset = 0; offset < plainBytes.length; offset += maxBlockSize) {
            // The last chunk takes only what remains. Empty input skips the loop and returns an
            // empty array.
            int inputLen = (plainBytes.length - offset);
            if (inputLen > maxBlockSize) {
                inputLen = maxBlockSize;
            }

            // 得到分段加密结果
            byte[] encryptedBlock = cp.doFinal(plainBytes, offset, inputLen);
            // 追加结果到输出buffer中
            bout.write(encryptedBlock);
        }

        bout.close();
        return bout.toByteArray();
    }

    /**
     * 公钥
     */
    public static RSAPublicKey toPublicKey(RSAKeyValue key)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] mBytes = android.util.Base64.decode(key.getModulus(), Base64.DEFAULT);
        byte[] eBytes = android.util.Base64.decode(key.getExponent(), Base64.DEFAULT);
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading byte of 0x80
        // or more does not make the value negative. For example, the bytes 01 00 01 give 65537.
        BigInteger mBigInteger = new BigInteger(1, mBytes);
        BigInteger eBigInteger = new BigInteger(1, eBytes);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(mBigInteger, eBigInteger);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
