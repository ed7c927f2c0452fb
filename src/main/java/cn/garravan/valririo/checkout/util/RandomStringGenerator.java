/*
 * Builds random strings by picking each character uniformly from an alphabet fixed at
 * construction.
 */
package cn.garravan.valririo.checkout.util;

import java.util.Random;

public class RandomStringGenerator {

    private final Random random = new Random();
    private char[] alphabet;

    public RandomStringGenerator(String chars) {
        alphabet = new char[chars.length()];
        for (int i = 0; i < chars.length(); i++) {
            alphabet[i] = chars.charAt(i);
        }
    }

    /**
     * A length of 0 gives an empty string; an empty alphabet makes nextInt throw
     * IllegalArgumentException.
     */
    public String randomString(int length) {
        char[] buf = new char[length];
        for (int idx = 0; idx < buf.length; ++idx) {
            buf[idx] = alphabet[random.nextInt(alphabet.length)];
        }
        return new String(buf);
    }
}
