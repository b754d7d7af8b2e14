/*
 * Draws frames from image sets, each chosen by the order of addImages calls, starting at 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Image sets in the order they were added.
 */
public final class SpriteSet {
    public int id;
    private Vector sets = new Vector();

    public SpriteSet(int id) {
        this.id = id;
    }

    public final void addImages(String name, SpriteImages images) {
        this.sets.addElement(images);
    }

    public final void draw(Painter g, int set, int frame, int x, int y, int anchor, int transform) {
        Image image = ((SpriteImages) this.sets.elementAt(set)).images[frame];
        // The whole image is drawn through drawRegion so that transform can mirror or rotate it
        // about the anchor point.
        g.g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }
}
