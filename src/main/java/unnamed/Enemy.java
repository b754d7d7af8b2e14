package unnamed;

/**
 * An enemy of the map. Direction 4 drives down at the player once in view and rams it; others
 * stand.
 */
public final class Enemy extends Actor {
    /**
     * For an enemy, row[1] is its direction.
     */
    public Enemy(Level world, int[] row) {
        this.type = 1;
        this.world = world;
        this.direction = row[1];
        this.health = 30;
        this.maxHealth = 30;
        place(row);
    }

    /**
     * Only the speed is set here; Level.update moves the enemy. Once set, the speed is never
     * cleared.
     */
    public final void update(long time) {
        if (this.direction == 4 && this.location.y > this.world.getCamera().y) {
            this.velocity.y = toFixed(2);
        }
    }
}
