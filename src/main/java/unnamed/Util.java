/*
 * Small static helpers: fixed-point conversion, a held-key test on GameCanvas's shared key bits,
 * and reading a text resource into lines.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class Util {
    /**
     * Values carry 8 fraction bits; the arithmetic shift floors, so 4736 gives 18 and -1 gives -1.
     */
    public static int fixedToInt(int v) {
        return v >> 8;
    }

    public static boolean isKeyDown(int mask) {
        return (GameCanvas.heldKeys & mask) != 0;
    }

    /** Reads a UTF-8 resource into its lines, without line ends. */
    public static Vector readLines(InputStream in) {
        Vector lines = new Vector();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // Buffering the whole stream first keeps multi-byte UTF-8 characters from being split
            // across reads.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            String text = new String(out.toByteArray(), "UTF-8");
            int start = 0;
            // A final newline adds no empty line, so "a\r\nb\n" gives two lines, and empty input
            // gives none.
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                String line = text.substring(start, end);
                lines.addElement(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
                start = end + 1;
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        return lines;
    }
}
