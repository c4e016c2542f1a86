// Stand-in for TiffBitmapFactory (not served by any registry): the TIFF file layout and the CCITT
// Group 4 (T.6) coder of the converter. Plain Java, own code.
package org.beyka.tiffbitmapfactory;

import java.io.ByteArrayOutputStream;

final class TiffWriter {

    private TiffWriter() {
    }

    /** A little-endian TIFF of one strip: header, image data, then the directory. */
    static byte[] write(boolean[][] black, int width, int height) {
        byte[] data = G4.encode(black, width, height);
        int dataOffset = 8;
        int ifdOffset = dataOffset + data.length + (data.length & 1);
        int entries = 13;
        int rationalOffset = ifdOffset + 2 + entries * 12 + 4;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I');
        out.write('I');
        short16(out, 42);
        int32(out, ifdOffset);
        out.write(data, 0, data.length);
        if ((data.length & 1) == 1) {
            out.write(0);
        }
        short16(out, entries);
        entry(out, 256, 4, width);
        entry(out, 257, 4, height);
        entry(out, 258, 3, 1);
        // compression 4: CCITT Group 4
        entry(out, 259, 3, 4);
        entry(out, 262, 3, 0);
        entry(out, 273, 4, dataOffset);
        entry(out, 277, 3, 1);
        entry(out, 278, 4, height);
        entry(out, 279, 4, data.length);
        entry(out, 282, 5, rationalOffset);
        entry(out, 283, 5, rationalOffset + 8);
        entry(out, 293, 4, 0);
        entry(out, 296, 3, 2);
        int32(out, 0);
        // 200 dots per inch, as a fax page
        int32(out, 200);
        int32(out, 1);
        int32(out, 200);
        int32(out, 1);
        return out.toByteArray();
    }

    private static void entry(ByteArrayOutputStream out, int tag, int type, int value) {
        short16(out, tag);
        short16(out, type);
        int32(out, 1);
        if (type == 3) {
            short16(out, value);
            short16(out, 0);
        } else {
            int32(out, value);
        }
    }

    private static void short16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        short16(out, value & 0xffff);
        short16(out, (value >>> 16) & 0xffff);
    }

    /** Two-dimensional coding of ITU-T T.6, each line against the one above it. */
    static final class G4 {

        private static final String[] WHITE_TERM = {
                "00110101", "000111", "0111", "1000", "1011", "1100", "1110", "1111", "10011", "10100",
                "00111", "01000", "001000", "000011", "110100", "110101", "101010", "101011", "0100111", "0001100",
                "0001000", "0010111", "0000011", "0000100", "0101000", "0101011", "0010011", "0100100", "0011000", "00000010",
                "00000011", "00011010", "00011011", "00010010", "00010011", "00010100", "00010101", "00010110", "00010111", "00101000",
                "00101001", "00101010", "00101011", "00101100", "00101101", "00000100", "00000101", "00001010", "00001011", "01010010",
                "01010011", "01010100", "01010101", "00100100", "00100101", "01011000", "01011001", "01011010", "01011011", "01001010",
                "01001011", "00110010", "00110011", "00110100"};
        private static final String[] BLACK_TERM = {
                "0000110111", "010", "11", "10", "011", "0011", "0010", "00011", "000101", "000100",
                "0000100", "0000101", "0000111", "00000100", "00000111", "000011000", "0000010111", "0000011000", "0000001000", "00001100111",
                "00001101000", "00001101100", "00000110111", "00000101000", "00000010111", "00000011000", "000011001010", "000011001011", "000011001100", "000011001101",
                "000001101000", "000001101001", "000001101010", "000001101011", "000011010010", "000011010011", "000011010100", "000011010101", "000011010110", "000011010111",
                "000001101100", "000001101101", "000011011010", "000011011011", "000001010100", "000001010101", "000001010110", "000001010111", "000001100100", "000001100101",
                "000001010010", "000001010011", "000000100100", "000000110111", "000000111000", "000000100111", "000000101000", "000001011000", "000001011001", "000000101011",
                "000000101100", "000001011010", "000001100110", "000001100111"};
        /** Make-up codes of 64, 128, ... 1728. */
        private static final String[] WHITE_MAKEUP = {
                "11011", "10010", "010111", "0110111", "00110110", "00110111", "01100100", "01100101", "01101000", "01100111",
                "011001100", "011001101", "011010010", "011010011", "011010100", "011010101", "011010110", "011010111", "011011000", "011011001",
                "011011010", "011011011", "010011000", "010011001", "010011010", "011000", "010011011"};
        private static final String[] BLACK_MAKEUP = {
                "0000001111", "000011001000", "000011001001", "000001011011", "000000110011", "000000110100", "000000110101", "0000001101100", "0000001101101", "0000001001010",
                "0000001001011", "0000001001100", "0000001001101", "0000001110010", "0000001110011", "0000001110100", "0000001110101", "0000001110110", "0000001110111", "0000001010010",
                "0000001010011", "0000001010100", "0000001010101", "0000001011010", "0000001011011", "0000001100100", "0000001100101"};
        /** Make-up codes of 1792, 1856, ... 2560, the same for both colours. */
        private static final String[] EXTENDED_MAKEUP = {
                "00000001000", "00000001100", "00000001101", "000000010010", "000000010011", "000000010100", "000000010101",
                "000000010110", "000000010111", "000000011100", "000000011101", "000000011110", "000000011111"};
        private static final String[] VERTICAL = {"0000010", "000010", "010", "1", "011", "000011", "0000011"};

        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int bits;
        private int bitCount;

        static byte[] encode(boolean[][] black, int width, int height) {
            G4 coder = new G4();
            boolean[] reference = new boolean[width];
            for (int y = 0; y < height; y++) {
                coder.line(black[y], reference, width);
                reference = black[y];
            }
            // end of facsimile block: two EOL codes
            coder.put("000000000001");
            coder.put("000000000001");
            coder.flush();
            return coder.out.toByteArray();
        }

        /** The first changing element after position start whose colour is the given one. */
        private static int next(boolean[] line, int start, boolean color, int width) {
            for (int i = Math.max(start, 0); i < width; i++) {
                boolean before = i == 0 ? false : line[i - 1];
                if (line[i] == color && before != color && (i > start || start < 0)) {
                    return i;
                }
            }
            return width;
        }

        private static int nextChange(boolean[] line, int start, int width) {
            for (int i = start + 1; i < width; i++) {
                if (line[i] != line[i - 1]) {
                    return i;
                }
            }
            return width;
        }

        private void line(boolean[] coding, boolean[] reference, int width) {
            int a0 = -1;
            boolean color = false;
            while (a0 < width) {
                int a1 = next(coding, a0, !color, width);
                int b1 = next(reference, a0, !color, width);
                int b2 = b1 >= width ? width : nextChange(reference, b1, width);
                if (b2 < a1) {
                    put("0001");
                    a0 = b2;
                } else if (Math.abs(a1 - b1) <= 3) {
                    put(VERTICAL[a1 - b1 + 3]);
                    a0 = a1;
                    color = !color;
                } else {
                    int a2 = a1 >= width ? width : nextChange(coding, a1, width);
                    put("001");
                    run(a1 - Math.max(a0, 0), color);
                    run(a2 - a1, !color);
                    a0 = a2;
                }
            }
        }

        private void run(int length, boolean black) {
            while (length > 2560) {
                put(EXTENDED_MAKEUP[12]);
                length -= 2560;
            }
            if (length >= 1792) {
                put(EXTENDED_MAKEUP[(length - 1792) / 64]);
                length %= 64;
            } else if (length >= 64) {
                put((black ? BLACK_MAKEUP : WHITE_MAKEUP)[length / 64 - 1]);
                length %= 64;
            }
            put((black ? BLACK_TERM : WHITE_TERM)[length]);
        }

        private void put(String code) {
            for (int i = 0; i < code.length(); i++) {
                bits = (bits << 1) | (code.charAt(i) == '1' ? 1 : 0);
                if (++bitCount == 8) {
                    out.write(bits);
                    bits = 0;
                    bitCount = 0;
                }
            }
        }

        private void flush() {
            if (bitCount > 0) {
                out.write(bits << (8 - bitCount));
                bits = 0;
                bitCount = 0;
            }
        }
    }
}
