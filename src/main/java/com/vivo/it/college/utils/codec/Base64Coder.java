/*
 * Encodes and decodes standard Base64 with the A–Z, a–z, 0–9, '+', '/' alphabet and '=' padding.
 * Two static tables, filled once in the static initializer, map 6-bit values to characters and
 * back, and both the encode and decode paths read them. Encoding turns each three input bytes into
 * four characters, optionally inserting CRLF breaks every 76 characters. Decoding first drops
 * every byte that is neither in the alphabet nor '=', then turns each four characters back into up
 * to three bytes.
 */
package com.vivo.it.college.utils.codec;

/**
 * Base64 encode and decode
 */
public class Base64Coder {

    /**
     * Written only by the chunking encoder, after each 76 output characters and once at the end
     * when needed.
     */
    static final byte[] LINE_SEPARATOR = "\r\n".getBytes();
    /**
     * Indexed by ASCII code; -1 marks bytes outside the alphabet, including '=', which the callers
     * handle separately.
     */
    private static byte[] DECODE_TABLE = new byte[255];
    private static byte[] ENCODE_TABLE = new byte[64];

    static {
        for (int i = 0; i < 255; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        for (int i = 0, j = 26; i <= 25; i++, j++) {
            ENCODE_TABLE[j] = (byte) ('a' + i);
        }
        for (int i = 0, j = 52; i <= 9; i++, j++) {
            ENCODE_TABLE[j] = (byte) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * base64数据的解码
     */
    public static byte[] decode(byte[] encoded) {
        // Cleaning first means line breaks and other stray bytes in the input are ignored.
        encoded = discardNonBase64(encoded);
        if (encoded.length == 0)
            return new byte[0];
        // Only whole 4-character groups are decoded; any 1 to 3 leftover characters are ignored.
        int groups = encoded.length / 4;
        int ecodedLength = groups * 4;
        // Strips trailing '=' to count real characters; input made only of '=' decodes to an empty
        // array.
        while (ecodedLength > 0 && encoded[ecodedLength - 1] == '=') {
            ecodedLength--;
            if (ecodedLength == 0)
                return new byte[0];
        }
        // Each group yields one byte fewer than its real characters: 'QUJD' has 4 in 1 group,
        // giving 3 bytes; 'QQ==' has 2, giving 1.
        byte[] result = new byte[ecodedLength - groups];
        int position = 0;
        for (int g = 0; g < groups; g++) {
            int k = g * 4;
            byte b2 = encoded[k + 2];
            byte b3 = encoded[k + 3];
            byte b0 = DECODE_TABLE[encoded[k]];
            byte b1 = DECODE_TABLE[encoded[k + 1]];

            // Padding is tested on the raw characters before lookup, since the table holds no
            // value for '='.
            if (b2 != '=' && b3 != '=') {
                b2 = DECODE_TABLE[b2];
                b3 = DECODE_TABLE[b3];
                // Rebuilds 24 bits: b0 and the top 2 bits of b1 form byte one, the low 4 of b1 and
                // top 4 of b2 form byte two, the low 2 of b2 and all of b3 form byte three.
                result[position] = (byte) (b0 << 2 | b1 >> 4);
                result[position + 1] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
                result[position + 2] = (byte) (b2 << 6 | b3);
            } else if (b2 == '=') {
                result[position] = (byte) (b0 << 2 | b1 >> 4);
            } else if (b3 == '=') {
                b2 = DECODE_TABLE[b2];
                result[position] = (byte) (b0 << 2 | b1 >> 4);
                result[position + 1] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
            }
            position += 3;
        }
        return result;
    }

    /**
     * * 丢弃非base64数据
     */
    static byte[] discardNonBase64(byte[] data) {
        // Filters into a scratch buffer of the input's size, then copies out just the kept bytes.
        byte groups[] = new byte[data.length];
        int DataLength = 0;
        for (int i = 0; i < data.length; i++)
            if (isBase64Byte(data[i]))
                groups[DataLength++] = data[i];
        byte[] packedData = new byte[DataLength];
        System.arraycopy(groups, 0, packedData, 0, DataLength);
        return packedData;
    }

    /**
     * base64数据的编码
     */
    public static byte[] encode(byte[] raw) {
        return encodeWithOptionalChunking(raw, false);
    }

    /**
     * 当需要的时候分组，使用原始数据进行encode
     */
    public static byte[] encodeWithOptionalChunking(byte[] raw, boolean immediateChunking) {
        // Sizes the output: 5 bytes are 40 bits, one full 24-bit group plus 16 bits left over, so
        // 2 groups and 8 characters.
        int bitLeft = raw.length * 8;
        int bitRight = bitLeft % 24;
        int bitMiddle = bitLeft / 24;
        int bitBlock = (bitRight != 0 ? (bitMiddle + 1) * 4 : bitMiddle * 4);
        int ChunkingPoint = 0;
        if (immediateChunking) {
            if (LINE_SEPARATOR.length == 0) {
                ChunkingPoint = 0;
            } else {
                // One separator per started 76-character line: 100 characters need 2, making the
                // buffer 104 bytes.
                ChunkingPoint = (int) Math.ceil(((float) bitBlock) / 76f);
            }
            bitBlock += LINE_SEPARATOR.length * ChunkingPoint;
        }
        byte encodedData[] = new byte[bitBlock];
        int nCurrent = 0;
        // number of line separators written so far
        int currentLinePoint = 0;
        // lineChunking holds the output index at which the next separator is due.
        for (int i = 0, lineChunking = 76;
             i < bitMiddle;
             i++) {
            byte b0 = raw[i * 3];
            byte b1 = raw[i * 3 + 1];
            byte b2 = raw[i * 3 + 2];
            byte l0 = (byte) (b1 & 15);
            byte l1 = (byte) (b0 & 3);
            // Shifting a negative byte copies its sign bit, so XOR with 192 clears the two copied
            // high bits and leaves the top six bits of b0 as 0 to 63; 0xFF gives 63. h1 and h2 do
            // the same for the top 4 and top 2 bits.
            byte h0 = (byte) ((b0 & -128) != 0 ? (b0 >> 2) ^ 192 : b0 >> 2);
            byte h1 = (byte) ((b1 & -128) != 0 ? (b1 >> 4) ^ 240 : b1 >> 4);
            byte h2 = (byte) ((b2 & -128) != 0 ? (b2 >> 6) ^ 252 : b2 >> 6);
            encodedData[nCurrent++] = ENCODE_TABLE[h0];
            // The low 2 bits of b0 join the top 4 of b1, the low 4 of b1 join the top 2 of b2, and
            // the low 6 of b2 are used as they are.
            encodedData[nCurrent++] = ENCODE_TABLE[h1 | l1 << 4];
            encodedData[nCurrent++] = ENCODE_TABLE[l0 << 2 | h2];
            encodedData[nCurrent++] = ENCODE_TABLE[b2 & 63];
            if (immediateChunking && nCurrent == lineChunking) {
                System.arraycopy(LINE_SEPARATOR, 0, encodedData, nCurrent, LINE_SEPARATOR.length);
                currentLinePoint++;
                // After k separators the next is due at 76*(k+1) plus k separator lengths: 76,
                // then 154, then 232.
                lineChunking = 76 * (currentLinePoint + 1) + LINE_SEPARATOR.length * currentLinePoint;
                nCurrent += LINE_SEPARATOR.length;
            }
        }

        // form integral number of 6-bit groups
        int nPointer = bitMiddle * 3;
        // One leftover byte gives two characters and two '=' (ASCII 61); two leftover bytes give
        // three characters and one '='.
        if (bitRight == 8) {
            byte b0 = raw[nPointer];
            byte l1 = (byte) (b0 & 3);
            byte h0 = (byte) ((b0 & -128) != 0 ? (b0 >> 2) ^ 192 : b0 >> 2);
            encodedData[nCurrent++] = ENCODE_TABLE[h0];
            encodedData[nCurrent++] = ENCODE_TABLE[l1 << 4];
            encodedData[nCurrent++] = (byte) 61;
            encodedData[nCurrent++] = (byte) 61;
        } else if (bitRight == 16) {
            byte b0 = raw[nPointer];
            byte b1 = raw[nPointer + 1];
            byte l2 = (byte) (b1 & 15);
            byte l1 = (byte) (b0 & 3);
            byte h0 = (byte) ((b0 & -128) != 0 ? (b0 >> 2) ^ 192 : b0 >> 2);
            byte h1 = (byte) ((b1 & -128) != 0 ? (b1 >> 4) ^ 240 : b1 >> 4);

            encodedData[nCurrent++] = ENCODE_TABLE[h0];
            encodedData[nCurrent++] = ENCODE_TABLE[h1 | l1 << 4];
            encodedData[nCurrent++] = ENCODE_TABLE[l2 << 2];
            encodedData[nCurrent++] = (byte) 61;
        }
        // Puts the last separator at the very end of the buffer when the final line is shorter
        // than 76 characters; 8 characters leave it at indexes 8 and 9.
        if (immediateChunking && currentLinePoint < ChunkingPoint) {
            System.arraycopy(
                    LINE_SEPARATOR,
                    0,
                    encodedData,
                    bitBlock - LINE_SEPARATOR.length,
                    LINE_SEPARATOR.length);
        }
        return encodedData;
    }

    /**
     * 判断是否为Base64字符
     */
    private static boolean isBase64Byte(byte octet) {
        // '=' counts as Base64 so padding survives cleaning; negative bytes are rejected before
        // they could index the table.
        if (octet == 61) {
            return true;
        } else if (octet < 0 || DECODE_TABLE[octet] == -1) {
            return false;
        }
        return true;
    }
}
