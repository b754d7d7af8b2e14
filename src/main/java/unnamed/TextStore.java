/*
 * Loads /text.txt once into a static id-to-text table; init must run before get, which returns
 * null for an unknown id.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The game's texts by id, read from /text.txt (lines id=text).
 */
public final class TextStore {
    private static Hashtable texts = new Hashtable();

    public static void init(MIDlet midlet) {
        Vector lines = Util.readLines(midlet.getClass().getResourceAsStream("/text.txt"));
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int split = line.indexOf('=');
            // Lines without '=' or starting with it are skipped; the text keeps any later '=' and
            // its spaces, and a repeated id overwrites the earlier one.
            if (split > 0) {
                texts.put(new Integer(Integer.parseInt(line.substring(0, split).trim())),
                        line.substring(split + 1));
            }
        }
    }

    public static String get(int id, TextParams params) {
        return (String) texts.get(new Integer(id));
    }
}
