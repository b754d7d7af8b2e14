/*
 * Loads a run of numbered PNG resources into an array: first 3 and last 5 give three images. Any
 * load failure aborts construction with a RuntimeException.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The images /<first>.png to /<last>.png.
 */
public final class SpriteImages {
    public Image[] images;

    public SpriteImages(int first, int last) {
        this.images = new Image[last - first + 1];
        try {
            for (int i = 0; i < this.images.length; i++) {
                this.images[i] = Image.createImage("/" + (first + i) + ".png");
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
