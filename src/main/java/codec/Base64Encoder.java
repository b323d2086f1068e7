package codec;

/**
 * Base64 character encoding facility.
 */
class Base64Encoder {

    /**
     * The characters used in the Base64 encoding output.
     */
    private static final char[] alphabet = buildAlphabet();

    /**
     * Gets a single sixbit Base64 encoding character.
     *
     * @param sixBit the six bits to be encoded (0-63)
     * @return the corresponding encoded character
     */
    public static char sixBitToChar(int sixBit) {
        // Masking keeps the index in 0..63 even when a negative byte was shifted; e.g. byte 0xFF
        // >> 2 is -1, masked to 63.
        return alphabet[sixBit & 0x3f];
    }

    private static char[] buildAlphabet() {
        char[] alphabet = new char[64];

        for (int i = 0; i < 26; i++)
            alphabet[i] = (char) ('A' + i);

        for (int i = 26; i < 52; i++)
            alphabet[i] = (char) ('a' + (i - 26));

        for (int i = 52; i < 62; i++)
            alphabet[i] = (char) ('0' + (i - 52));

        alphabet[62] = '+';
        alphabet[63] = '/';

        return alphabet;
    }
    
    public static int encodeTo(byte[] data, int pos, final int end, char[] dst, int dpos) {
        while (pos < end) {
            int remaining = (end - pos);
            // A trailing group of one or two bytes is padded with '=' to four characters; pos += 3
            // then passes end and stops the loop.
            if (remaining == 1) {
                dst[dpos++] = sixBitToChar(data[pos] >> 2);
                dst[dpos++] = sixBitToChar((data[pos] & 0x3) << 4);
                dst[dpos++] = '=';
                dst[dpos++] = '=';
            } else if (remaining == 2) {
                dst[dpos++] = sixBitToChar(data[pos] >> 2);
                // & 0xf drops the sign-extension bits a negative byte brings in with >> 4.
                dst[dpos++] = sixBitToChar(((data[pos] & 0x3) << 4) | ((data[pos+1] >> 4) & 0xf));
                dst[dpos++] = sixBitToChar((data[pos+1] & 0xf) << 2);
                dst[dpos++] = '=';                
            } else {
                dst[dpos++] = sixBitToChar(data[pos] >> 2);
                dst[dpos++] = sixBitToChar(((data[pos] & 0x3) << 4) | ((data[pos+1] >> 4) & 0xf));
                dst[dpos++] = sixBitToChar(((data[pos+1] & 0xf) << 2) | ((data[pos+2] >> 6) & 0x3));
                dst[dpos++] = sixBitToChar(data[pos+2] & 0x3f);
            }
            pos += 3;
        }
        return dpos;
        
    }
    
    public static String encodeToString(byte[] data, int pos, final int end) {
        // Four characters per started 3-byte group, sized from end - pos, e.g. 5 bytes give 8 characters.
        char[] dst = new char[((end - pos + 2) / 3) * 4];
        encodeTo(data, pos, end, dst, 0);
        return new String(dst);
    }

}
