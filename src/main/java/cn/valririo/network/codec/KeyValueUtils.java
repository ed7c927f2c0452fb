package cn.valririo.network.codec;

import cn.valririo.network.entity.RSAKeyValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析 &lt;RSAKeyValue&gt;&lt;Modulus&gt;..&lt;/Modulus&gt;&lt;Exponent&gt;..&lt;/Exponent&gt;&lt;/RSAKeyValue&gt; 格式的公钥
 */
public class KeyValueUtils {

    public static RSAKeyValue toRsaKeyValue(String keyValue) {
        return new RSAKeyValue(element(keyValue, "Modulus"), element(keyValue, "Exponent"));
    }

    private static String element(String xml, String name) {
        // The match is non-greedy, spans lines and trims surrounding whitespace; only the first
        // element with that name is used.
        Matcher matcher = Pattern.compile("<" + name + ">\\s*(.*?)\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
        if (!matcher.find()) {
            // A missing Modulus or Exponent fails here, before any RSAKeyValue is built.
            throw new IllegalArgumentException("RSAKeyValue without " + name);
        }
        return matcher.group(1);
    }
}
