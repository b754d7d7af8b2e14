/*
 * Builds a tree of boxes, labels and pics and draws it with the small system font. Each widget's
 * position is relative to its parent, and paint passes each absolute top-left corner down to the
 * children. Children are drawn after their parent, so they appear on top. Label text is wrapped
 * into cached lines by refresh, which the constructor runs on the name, so text set later shows
 * only after another refresh.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A node of a layout: a box, a label or a pic, placed relative to its parent.
 */
public final class Widget {
    private static final Font FONT =
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public String name;
    public String kind;
    public int x;
    public int y;
    public int width;
    public int height;
    public String text;
    public boolean visible = true;
    public boolean focused;
    public Vector children = new Vector();
    /**
     * Children by name; a repeated name keeps both children in the list but only the last one in
     * this table.
     */
    public Hashtable namedChildren = new Hashtable();
    private Vector lines = new Vector();

    public Widget(String name, String kind, int x, int y, int width, int height) {
        this.name = name;
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = name;
        refresh();
    }

    public final void add(Widget child) {
        this.children.addElement(child);
        this.namedChildren.put(child.name, child);
    }

    /** Wraps text into lines of the small font that fit the width. */
    public final void refresh() {
        this.lines.removeAllElements();
        String line = "";
        int start = 0;
        while (start < this.text.length()) {
            int end = this.text.indexOf(' ', start);
            if (end < 0) {
                end = this.text.length();
            }
            String word = this.text.substring(start, end);
            // Only a non-empty line is ever broken, so a word wider than the box still sits alone
            // on its own line; "aa bb" on a width that fits one word gives lines "aa" and "bb".
            if (line.length() > 0 && FONT.stringWidth(line + " " + word) > this.width) {
                this.lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            start = end + 1;
        }
        // The last line is always added, so empty text yields one empty line.
        this.lines.addElement(line);
    }

    public final void focus() {
        this.focused = true;
    }

    public final void show() {
        this.visible = true;
    }

    public final void hide() {
        this.visible = false;
    }

    public final void paint(Painter painter, int parentX, int parentY) {
        // A hidden widget skips its whole subtree.
        if (!this.visible) {
            return;
        }
        int left = parentX + this.x;
        int top = parentY + this.y;
        Graphics g = painter.g;
        if (this.kind.equals("box")) {
            painter.setColor(this.focused ? 0xFFFF00 : 0x808080);
            // Width and height minus one keep the outline inside the widget's width-by-height
            // pixels.
            g.drawRect(left, top, this.width - 1, this.height - 1);
        } else if (this.kind.equals("label")) {
            painter.setColor(0xFFFFFF);
            g.setFont(FONT);
            for (int i = 0; i < this.lines.size(); i++) {
                g.drawString((String) this.lines.elementAt(i), left, top + i * FONT.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            }
        } else if (this.kind.equals("pic")) {
            painter.setColor(0x306090);
            painter.fillRect(left, top, this.width, this.height);
            painter.setColor(0xFFFFFF);
            g.drawString(this.name, left + 2, top + 2, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < this.children.size(); i++) {
            ((Widget) this.children.elementAt(i)).paint(painter, left, top);
        }
    }
}
