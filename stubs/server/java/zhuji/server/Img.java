/*
 * Draws pictures pixel by pixel into an int array and packs them as 8-bit RGB PNG data, with
 * zlib-compressed rows and CRC32-checked chunks.
 */
package zhuji.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** PNG images drawn by the server: one-colour placeholders for named pictures, and the digit captcha. */
final class Img {
    private Img() {
    }

    /** A solid picture whose colour follows from its name, so each named image keeps its colour. */
    static byte[] solid(String name) {
        // Named pictures never load real artwork here. Each name maps through its hash code to one
        // flat 64 by 64 colour, and the OR with 0x404040 keeps every channel at 0x40 or more.
        int h = name.hashCode();
        int rgb = 0x404040 | (h & 0xBFBFBF);
        int w = 64, ht = 64;
        int[] px = new int[w * ht];
        java.util.Arrays.fill(px, rgb);
        return png(w, ht, px);
    }

    // seven segments per digit: a b c d e f g
    private static final int[] SEG = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    /** The captcha: the code's digits as dark seven-segment figures on a light ground. */
    static byte[] digits(String code) {
        int w = 20 + code.length() * 24, h = 40;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF0F0E0);
        for (int k = 0; k < code.length(); k++) {
            int s = SEG[code.charAt(k) - '0'], x = 10 + k * 24, y = 6;
            if ((s & 0x40) != 0) rect(px, w, x + 2, y, 12, 3);        // a
            if ((s & 0x20) != 0) rect(px, w, x + 13, y + 2, 3, 12);   // b
            if ((s & 0x10) != 0) rect(px, w, x + 13, y + 15, 3, 12);  // c
            if ((s & 0x08) != 0) rect(px, w, x + 2, y + 25, 12, 3);   // d
            if ((s & 0x04) != 0) rect(px, w, x, y + 15, 3, 12);       // e
            if ((s & 0x02) != 0) rect(px, w, x, y + 2, 3, 12);        // f
            if ((s & 0x01) != 0) rect(px, w, x + 2, y + 12, 12, 3);   // g
        }
        return png(w, h, px);
    }

    private static void rect(int[] px, int w, int x, int y, int rw, int rh) {
        for (int j = y; j < y + rh; j++) for (int i = x; i < x + rw; i++) px[j * w + i] = 0x203060;
    }

    private static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = px[y * w + x];
                        z.write(c >> 16);
                        z.write(c >> 8);
                        z.write(c);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
