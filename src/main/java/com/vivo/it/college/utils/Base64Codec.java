package com.vivo.it.college.utils;

/**
 * Standard Base64 alphabet with '=' padding. decode returns null for any malformed input rather
 * than throwing.
 */
public final class Base64Codec {

    /**
     * Byte array used to look up 6 bit units during the decoding process. Any character whose index in the array
     * is marked -1 is not a valid Base64 character.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * Character array used to look up 6 bit units and get their character encoded mapping.
     */
    private static final char[] ENCODE_TABLE = new char[64];

    /**
     * Class initializer
     */
    static {
        int i;
        for (i = 0; i < 128; i++) {
            // -1 marks a character as invalid. The table covers ASCII only, so isBase64Char checks
            // < 128 before indexing.
            DECODE_TABLE[i] = -1;
        }

        // Assign index values to DECODE_TABLE
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // Populate the ENCODE_TABLE. Starting with capital letter
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        int j;
        // Second characters are small letters
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        // Third group of characters are numeric
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Decodes the provided Base64 encoded String into an array of bytes. If the provided String is not a multiple of 4
     * bytes, then the decoding will fail. Whitespace in the input String is ignored.
     *
     * @param encoded the Base64 string to decode.
     * @return decoded bytes in an array or <b>null</b> if encoded String cannot be decoded.
     */
    public static byte[] decode(String encoded) {
        // Check special case
        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();

        // Compact the array and ignore whitespace.
        int validChars = removeWhitespace(base64Data);

        // Base64 strings should be a multiple of 4. If the String is not a multiple of 4, it is an invalid Base64
        // String.
        if (validChars % 4 != 0) {
            return null;
        }

        byte[] decoded;
        // Every 4 characters yield 3 bytes, so 8 characters reserve 6. The last quartet may shrink
        // this when it carries padding.
        int base64BlockSize = (validChars == 0) ? 0 : ((validChars / 4) * 3);
        if (base64BlockSize == 0) {
            return new byte[0];
        }

        decoded = new byte[base64BlockSize];

        byte d1;
        byte d2;
        byte d3;
        byte d4;

        int i = 0;
        int encodedIndex = 0;
        // Stops before the last quartet, which is the only place padding is accepted. A '='
        // earlier fails isBase64Char and returns null.
        while (i < (validChars - 4)) {
            char base64Char = base64Data[i++];
            if (!isBase64Char(base64Char)) {
                return null;
            }
            d1 = DECODE_TABLE[base64Char];

            base64Char = base64Data[i++];
            if (!isBase64Char(base64Char)) {
                return null;
            }
            d2 = DECODE_TABLE[base64Char];

            base64Char = base64Data[i++];
            if (!isBase64Char(base64Char)) {
                return null;
            }
            d3 = DECODE_TABLE[base64Char];


            base64Char = base64Data[i++];
            if (!isBase64Char(base64Char)) {
                return null;
            }
            d4 = DECODE_TABLE[base64Char];

            // Decode the 4 bytes into 3 bytes
            decoded[encodedIndex++] = (byte) (d1 << 2 | d2 >> 4);
            decoded[encodedIndex++] = (byte) ((d2 & 0xf) << 4 | (d3 >> 2 & 0xf));
            decoded[encodedIndex++] = (byte) (d3 << 6 | d4);
        }

        /*
         * The Base64 string length was a multiple of 4 so we should try to decode the last 4 bytes.  The last two
         * of them could be padding bytes
         */
        char base64Char1 = base64Data[i++];
        char base64Char2 = base64Data[i++];

        // The first two characters cannot be padding
        if (!isBase64Char(base64Char1) || !isBase64Char(base64Char2)) {
            return null;
        }

        d1 = DECODE_TABLE[base64Char1];
        d2 = DECODE_TABLE[base64Char2];

        char base64Char3 = base64Data[i++];
        char base64Char4 = base64Data[i++];

        if (isBase64Char(base64Char3) && isBase64Char(base64Char4)) {
            // Both the 3rd and 4th bytes are valid base64 bytes so no padding!!
            d3 = DECODE_TABLE[base64Char3];
            d4 = DECODE_TABLE[base64Char4];
            decoded[encodedIndex] = (byte) (d1 << 2 | d2 >> 4);
            decoded[encodedIndex + 1] = (byte) ((d2 & 0xf) << 4 | (d3 >> 2 & 0xf));
            decoded[encodedIndex + 2] = (byte) (d3 << 6 | d4);
        } else {
            /*
             * If you are here, this means that 3rd and 4th bytes are not both valid.  At least the 4th one must be a
             * padding byte.  The error-check is based on which one it is
             */
            if (isPadding(base64Char3) && isPadding(base64Char4)) {
                // Both 3rd and 4th bytes are padding bytes, so the previous byte must not have any contribution
                if ((d2 & 0x0f) != 0) {
                    return null;
                }

                // Shrinks the output so the two bytes reserved but not produced by padding are not
                // returned.
                byte[] tmp = new byte[encodedIndex + 1];
                System.arraycopy(decoded, 0, tmp, 0, encodedIndex);
                decoded = tmp;
                decoded[encodedIndex] = (byte) ((d1 << 2) | (d2 >> 4 & 0x03));
            } else if (isBase64Char(base64Char3) && isPadding(base64Char4)) {
                // Third byte is valid but the fourth one is a padding byte
                d3 = DECODE_TABLE[base64Char3];
                // "xxx=" carries 18 bits for two bytes. The unused low 2 bits of d3 must be zero.
                if ((d3 & 0x03) != 0) {
                    return null;
                }

                byte[] tmp = new byte[encodedIndex + 2];
                System.arraycopy(decoded, 0, tmp, 0, encodedIndex);
                decoded = tmp;
                decoded[encodedIndex] = (byte) ((d1 << 2) | (d2 >> 4 & 0x03));
                decoded[encodedIndex + 1] = (byte) (((d2 & 0x0f) << 4) | (d3 >> 2 & 0x0f));
            } else {
                // Any other combination is invalid
                return null;
            }
        }

        return decoded;
    }

    /**
     * Checks if the specified character is a valid character based on the {@link #DECODE_TABLE}.
     *
     * @param b character you are checking against the decoding table
     * @return true if character is a valid Base64 character.
     */
    private static boolean isBase64Char(char b) {
        // Checking < 128 first keeps non-ASCII characters from indexing past DECODE_TABLE.
        return b < 128 && DECODE_TABLE[b] != -1;
    }

    /**
     * Removes whitespace from the array and compacts the remaining characters. Note that this modifies the provided
     * array.
     *
     * @param data The array to compact
     * @return the amount of non-whitespace characters present in array.
     */
    private static int removeWhitespace(char[] data) {
        // Only the first `characters` entries are meaningful afterwards. The tail keeps stale
        // characters.
        if (data == null) {
            return 0;
        }

        // Index is the index for the current position in the array.
        // Characters is the number of non-blank characters in the array.
        int index = 0;
        int characters = 0;
        int length = data.length;
        while (index < length) {
            if (!isWhitespace(data[index])) {
                // Put non-blank data at next non-blank position.
                data[characters++] = data[index];
            }
            index++;
        }

        return characters;
    }

    private static boolean isPadding(char character) {
        return character == '=';
    }

    private static boolean isWhitespace(char character) {
        return character == ' ' || character == '\r' || character == '\n' || character == '\t';
    }

    /**
     * Encodes the provided input bytes into a Base64 encoded String.
     *
     * @param data the bytes to encode in Base64.
     * @return Base64 encoded String from the array of bytes provided.
     */
    public static String encode(byte[] data) {
        // Check for special case
        if (data == null) {
            return null;
        }

        // Convert length to bits.
        int bitLength = data.length * 8;

        if (bitLength == 0) {
            return "";
        }

        // Number of bits left over after the full 24-bit groups.
        int lastPacketLength = bitLength % 24;
        // Number of full 24-bit groups
        int numPaddedChars = bitLength / 24;
        // If last packet isn't completely empty, add one more group
        int numCharsToEncode = (lastPacketLength == 0) ? numPaddedChars : (numPaddedChars + 1);
        // Each group is encoded as 4 characters
        int encodedLen = numCharsToEncode * 4;

        char[] encoded = new char[encodedLen];

        byte k;
        byte b1;
        byte b2;
        byte b3;
        char d1;
        char d2;
        char d3;
        char d4;

        int encodedIndex = 0;
        int dataIndex = 0;

        // Encode the full 24-bit groups
        for (int i = 0; i < numPaddedChars; i++) {
            // Read the next 3 bytes
            b1 = data[dataIndex++];
            b2 = data[dataIndex++];
            b3 = data[dataIndex++];

            // Get the last 4 bits of the 2nd byte
            byte l = (byte) (b2 & 0x0f);
            // Get the last 2 bits of the 1st byte
            k = (byte) (b1 & 0x03);

            // Get the upper 6 bits of b1, clearing the sign bits if b1 is negative
            byte value1 = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            // Get the upper 4 bits of b2, clearing the sign bits if b2 is negative
            byte value2 = (b2 & -128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            // Get the upper 2 bits of b3, clearing the sign bits if b3 is negative
            byte value3 = (b3 & -128) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // Get the first 6 bits from byte 1
            d1 = ENCODE_TABLE[value1];
            // Combine the last 2 bits of byte 1 with the upper 4 bits of byte 2
            d2 = ENCODE_TABLE[(k << 4) | value2];
            // Combine the last 4 bits of byte 2 with the upper 2 bits of byte 3
            d3 = ENCODE_TABLE[(l << 2) | value3];
            // Get the last 6 bits of byte 3
            d4 = ENCODE_TABLE[b3 & 0x3f];

            encoded[encodedIndex++] = (char) d1;
            encoded[encodedIndex++] = (char) d2;
            encoded[encodedIndex++] = (char) d3;
            encoded[encodedIndex++] = (char) d4;
        }

        // Pad and encode last bits if source isn't even 24 bits
        if (lastPacketLength == 8) { // Last 8 bits of data
            b1 = data[dataIndex++];
            k = (byte) (b1 & 0x03);

            byte value1 = ((b1 & -128) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            d1 = ENCODE_TABLE[value1];
            // The low 2 bits of the lone byte go in the top of the second 6-bit unit. The
            // remaining bits are zero, and the group closes with "==".
            d2 = ENCODE_TABLE[(k << 4)];
            encoded[encodedIndex++] = (char) d1;
            encoded[encodedIndex++] = (char) d2;
            encoded[encodedIndex++] = '=';
            encoded[encodedIndex] = '=';
        } else if (lastPacketLength == 16) {
            b1 = data[dataIndex++];
            b2 = data[dataIndex];

            final byte h = (byte) (b2 & 0x0f);
            final byte k2 = (byte) (b1 & 0x03);
            byte value1 = ((b1 & -128) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte value2 = ((b2 & -128) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            d1 = ENCODE_TABLE[value1];
            d2 = ENCODE_TABLE[(k2 << 4) | value2];
            // The low 4 bits of b2 fill the top of the third unit. Its lower 2 bits are zero, and
            // one '=' follows.
            d3 = ENCODE_TABLE[h << 2];
            encoded[encodedIndex++] = (char) d1;
            encoded[encodedIndex++] = (char) d2;
            encoded[encodedIndex++] = (char) d3;
            encoded[encodedIndex] = '=';
        }

        return new String(encoded);
    }


}
