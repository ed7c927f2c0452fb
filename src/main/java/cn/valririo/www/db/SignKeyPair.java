/*
 * Serializable holder for a public and private key string pair, plus extra receipt print text and
 * QR content. It exposes only getters.
 */
package cn.valririo.www.db;

import java.io.Serializable;

public class SignKeyPair implements Serializable {
    /**
     * A fixed serial id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -5214226247212182608L;

    private String publicKey;
    private String privateKey;

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * 小票附加打印内容（文字与二维码）
     */
    private String printText;
    private String qrContent;

    public String getPrintText() {
        return printText;
    }

    public String getQrContent() {
        return qrContent;
    }
}
