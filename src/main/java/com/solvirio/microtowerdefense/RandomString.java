/*
 * Generates random strings of a fixed length drawn from digits and lowercase ASCII letters. Each
 * instance reuses one buffer.
 */
package com.solvirio.microtowerdefense;

import com.solvirio.microtowerdefense.misc.Random;

class RandomString {

    /**
     * Filled once in the static block with '0'-'9' followed by 'a'-'z', giving 36 symbols.
     */
    private static final char[] symbols;
    static {
        StringBuilder tmp = new StringBuilder();
        for (char ch = '0'; ch <= '9'; ++ch) {
            tmp.append(ch);
        }
        for (char ch = 'a'; ch <= 'z'; ++ch) {
            tmp.append(ch);
        }
        symbols = tmp.toString().toCharArray();
    }

    private final char[] buf;
    private final Random random;

    public RandomString(final int length) {
        this.random = new Random();
        // A length below 1 is rejected here, after the Random has already been created.
        if (length < 1) {
            throw new IllegalArgumentException("length < 1: " + length);
        }
        buf = new char[length];
    }

    public String nextString() {
        // Every call overwrites the whole shared buffer, so no characters carry over from the
        // previous string.
        for (int idx = 0; idx < buf.length; ++idx) {
            buf[idx] = symbols[random.nextInt(symbols.length)];
        }
        // The String constructor copies the char array, so later calls do not alter strings
        // already returned.
        return new String(buf);
    }
}
