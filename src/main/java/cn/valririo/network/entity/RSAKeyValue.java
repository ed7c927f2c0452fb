package cn.valririo.network.entity;

/**
 * RSA公钥: 模数和指数(Base64)
 */
public class RSAKeyValue {
    /**
     * Both values are kept as Base64 text and are not decoded here.
     */
    private String modulus;
    private String exponent;

    public RSAKeyValue(String modulus, String exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public String getModulus() {
        return modulus;
    }

    public String getExponent() {
        return exponent;
    }
}
