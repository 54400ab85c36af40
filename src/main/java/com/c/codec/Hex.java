/*
 * Builds two 256-entry lookup tables when the class loads. They map each byte value to a digit for
 * its high nibble and one for its low nibble. Equality helpers compare primitives with == and
 * objects with equals.
 */
package com.c.codec;

public final class Hex {
    private static final byte[] HEX_HIGH;
    private static final byte[] HEX_LOW;

    // Lookup tables holding the upper-case hex digit for the high and low nibble of each byte value.
    static {
        int i;
        byte[] digits = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
        HEX_HIGH = new byte[256];
        HEX_LOW = new byte[256];
        for (i = 0; i < 256; i++) {
            // For i = 171, i >>> 4 gives 10 and i & 15 gives 11, so entries 10 and 11 of digits
            // are stored for that byte value.
            HEX_HIGH[i] = digits[i >>> 4];
            HEX_LOW[i] = digits[i & 15];
        }
    }

    public static boolean equalsByte(byte a, byte b) {
        return a == b;
    }

    public static boolean equalsShort(short a, short b) {
        return a == b;
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equalsLong(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        // a must not be null, because calling equals on a null reference throws
        // NullPointerException; b may be null and is handed to a's equals.
        return a.equals(b);
    }
}
