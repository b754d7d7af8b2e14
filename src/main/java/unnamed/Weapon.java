package unnamed;

/**
 * A gun. The player's three (subtypes 0, 1, 2: left, centre, right) fire up; a turret (subtype 13,
 * no owner) stands on the map and fires down by itself.
 */
public final class Weapon extends Entity {
    public int subtype;
    private Level world;
    private Actor owner;
    private int level;
    private long time;
    private long nextShotTime;

    public Weapon(Level world, Actor owner, int subtype, int level) {
        this.type = 3;
        this.world = world;
        this.owner = owner;
        this.subtype = subtype;
        this.level = level;
    }

    public final void update(long time) {
        this.time = time;
        // Owned guns fire only when fire() is called from outside. Update still records the time
        // the cooldown checks.
        if (this.owner == null) {
            fire();
        }
    }

    /** Adds a projectile at most every 300 ms, or 1500 ms with no owner. */
    public final void fire() {
        // nextShotTime starts at 0, so the first call always fires.
        if (this.time < this.nextShotTime) {
            return;
        }
        Projectile shot;
        if (this.owner != null) {
            this.nextShotTime = this.time + 300;
            // subtypes 0, 1, 2 fire from the left edge, the centre and the right edge
            int x = this.owner.location.x + (this.subtype - 1) * (this.owner.boundsWidth >> 1);
            // The offset (subtype - 1) is -1, 0 or +1 half-widths. The shot starts at the owner's
            // boundsY with the owner's vertical speed less toFixed(6). Damage is 10 + 5 * level,
            // so 10 at level 0.
            shot = new Projectile(x, this.owner.location.y + this.owner.boundsY,
                    this.owner.velocity.y - toFixed(6), 10 + 5 * this.level, false);
        } else {
            this.nextShotTime = this.time + 1500;
            // Turret shots start just below the turret's box and move at toFixed(4) with damage 5.
            // The true flag is what marks them as turret shots.
            shot = new Projectile(this.location.x,
                    this.location.y + this.boundsY + this.boundsHeight, toFixed(4), 5, true);
        }
        this.world.entities.addElement(shot);
    }

    public final void render(Painter g, Vec2 camera) {
        // Player guns draw nothing of their own.
        if (this.owner == null) {
            super.render(g, camera);
        }
    }
}
