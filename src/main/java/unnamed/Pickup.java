package unnamed;

/**
 * Left by a crate: on its first update variant 0 restores the player's health, 1 fills the energy.
 * It has no location and draws nothing.
 */
public final class Pickup extends Entity {
    public int variant;
    private Level world;

    public Pickup(Level world) {
        this.type = 5;
        this.world = world;
    }

    /**
     * Acts on its first update and removes itself in the same call, so the level drops it that
     * frame. 40000 is the full energy that Level checks.
     */
    public final void update(long time) {
        Player player = this.world.player;
        if (this.variant == 0) {
            player.health = player.maxHealth;
        } else if (this.variant == 1) {
            player.energy = 40000;
        }
        remove();
    }

    public final void render(Painter g, Vec2 camera) {
    }
}
