/*
 * Adds movement state to an entity: its level, speeds, size, weapons, animation and energy, plus
 * helpers to pick a character and to respawn.
 */
package unnamed;

import java.util.Vector;

/**
 * An entity that moves itself in the level.
 */
public class Actor extends Entity {
    public Level world;
    public int state;
    public int maxSpeed;
    public int tilt;
    public int width;
    public int height;
    public int angle;
    public boolean transformed;
    public Vector weapons;
    public int acceleration;
    public int upgradeLevel;
    public int direction;
    public Vector trail;
    public SpriteSet sprite;
    public int variant;
    public Animator animator;
    public boolean paused;
    public int energy;

    public static int characterOf(int selection) {
        // Only the lowest bit counts, so selection 5 gives character 1.
        return selection & 1;
    }

    public void respawnAt(Vec2 position, int xOffset, int yOffset) {
        this.location = new Vec2(position.x + xOffset, position.y + yOffset);
        // Only horizontal velocity is cleared; vertical velocity carries over.
        this.velocity.x = 0;
    }
}
