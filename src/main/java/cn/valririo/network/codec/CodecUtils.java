/*
 * Static helpers that gzip and un-gzip byte arrays, AES-encrypt and decrypt them in CBC mode with
 * PKCS5 padding, RSA-encrypt them through KeyValueUtils and RsaUtils, and pack a dotted IPv4
 * string into an int. None of these methods throws a checked exception: a failure is printed, and
 * the method returns null or partial output.
 */
package cn.valririo.network.codec;

import cn.valririo.network.entity.RSAKeyValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {

    // 压缩数据
    public static byte[] gzipCompress(byte[] data) {
        GZIPOutputStream gos = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing finishes the gzip stream and writes its trailer into bos, so the close must
            // happen before toByteArray below. Empty input still yields a short gzip stream, not
            // an empty array.
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException ex) {
                }
            }
        }

        return bos.toByteArray();
    }

    // 解压缩
    public static byte[] gzipDecompress(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(bis);
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. Input that is not gzip fails in the
            // GZIPInputStream constructor, so the method returns an empty array. Corruption
            // partway through returns only the bytes decoded so far.
            while ((n = gis.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
                bis.close();
                if (gis != null) {
                    gis.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }


        }

        return bos.toByteArray();
    }

    public static byte[] aesEncrypt(byte[] source, byte[] vector) {
        if (source == null || vector == null) {
            return null;
        }

        SecretKeySpec skey = new SecretKeySpec(vector, "AES");
        Cipher c = null;
        try {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // init succeeds only for a 16-byte vector, since CBC needs a 16-byte IV. With any
            // other length it throws, and the method returns null.
            c.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(vector));
            // PKCS5 padding rounds up to the next multiple of 16, so 20 bytes encrypt to 32, and
            // exactly 16 bytes also become 32.
            byte[] data = c.doFinal(source);

            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        if (data == null || key == null)
            return null;
        SecretKeySpec skey = new SecretKeySpec(key, "AES");
        Cipher c = null;
        try {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(key));
            // Input whose length is not a multiple of 16, or whose padding does not check out,
            // throws here and yields null.
            return c.doFinal(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static byte[] rsaEncryptWithKey(byte[] source, String keyValue) {
        try {
            RSAKeyValue key = KeyValueUtils.toRsaKeyValue(keyValue);

            return RsaUtils.encryptWithPublicKey(source, key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static int ipToInt(String ip) {
        String[] nums = ip.split("\\.");
        int IpAddr = 0;
        for (int i = 0; i < nums.length; i++) {
            int num = Integer.parseInt(nums[i]);
            IpAddr = (IpAddr << 8) + num;
        }
        return IpAddr;
    }

}
