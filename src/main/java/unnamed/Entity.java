package unnamed;

/**
 * A thing of the level. location, velocity and bounds are fixed point; the bounds are relative to
 * location. type: 0 player, 1 enemy, 2 projectile, 3 weapon, 4 obstacle, 5 pickup.
 */
public class Entity {
    /**
     * Indexed by type, so every type from 0 to 5 needs a colour here.
     */
    private static final int[] COLORS =
            {0x2040C0, 0xC02020, 0xFFFF40, 0x808000, 0xA0A0A0, 0x20C020};

    public int type;
    public Vec2 location = new Vec2(0, 0);
    public Vec2 velocity = new Vec2(0, 0);
    public int boundsX;
    public int boundsY;
    public int boundsWidth;
    public int boundsHeight;
    public int health;
    public int maxHealth;
    public boolean removed;

    /** Places it from a map row: centre x, y, width, height in pixels at 2 to 5. */
    public final void place(int[] row) {
        this.location = new Vec2(toFixed(row[2]), toFixed(row[3]));
        this.boundsWidth = toFixed(row[4]);
        this.boundsHeight = toFixed(row[5]);
        // The box is centred on location. For example, 24 px is 6144 fixed, so boundsX is -3072
        // (12 px left of centre).
        this.boundsX = -(this.boundsWidth >> 1);
        this.boundsY = -(this.boundsHeight >> 1);
    }

    public final boolean overlaps(Entity other) {
        int left = this.location.x + this.boundsX;
        int top = this.location.y + this.boundsY;
        int otherLeft = other.location.x + other.boundsX;
        int otherTop = other.location.y + other.boundsY;
        // The comparisons are strict, so boxes that only touch at an edge do not overlap.
        return left < otherLeft + other.boundsWidth && otherLeft < left + this.boundsWidth
                && top < otherTop + other.boundsHeight && otherTop < top + this.boundsHeight;
    }

    public final boolean isDead() {
        // Zero health counts as dead.
        return this.health <= 0;
    }

    /** The level drops it after the frame. */
    public final void remove() {
        this.removed = true;
    }

    public final int toPixels(int fixed) {
        // The arithmetic shift floors, so fixed -1 gives pixel -1, not 0.
        return fixed >> 8;
    }

    public final int toFixed(int pixels) {
        return pixels << 8;
    }

    public void update(long time) {
    }

    public void render(Painter g, Vec2 camera) {
        g.setColor(COLORS[this.type]);
        // The camera is subtracted in fixed point before the conversion, so scrolling stays smooth
        // below one pixel.
        g.fillRect(toPixels(this.location.x + this.boundsX - camera.x),
                toPixels(this.location.y + this.boundsY - camera.y), toPixels(this.boundsWidth),
                toPixels(this.boundsHeight));
    }
}
