package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps the lcdui Graphics of one paint. Other drawing uses g.
 */
public final class Painter {
    /**
     * Public so sprite drawing can reach drawRegion, which this class does not wrap.
     */
    public Graphics g;

    public Painter(Graphics g) {
        this.g = g;
    }

    public final void setColor(int color) {
        this.g.setColor(color);
    }

    public final void fillRect(int x, int y, int width, int height) {
        this.g.fillRect(x, y, width, height);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.g.drawLine(x1, y1, x2, y2);
    }
}
