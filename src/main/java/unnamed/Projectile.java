package unnamed;

public final class Projectile extends Entity {
    public int damage;
    /** Fired by a weapon with no owner: it hurts the player, not enemies. */
    public boolean fromTurret;

    /**
     * x, y and speed are fixed point, and speed is vertical only. The box is 4 by 8 px, centred on
     * location.
     */
    public Projectile(int x, int y, int speed, int damage, boolean fromTurret) {
        this.type = 2;
        this.location = new Vec2(x, y);
        this.velocity = new Vec2(0, speed);
        this.boundsWidth = toFixed(4);
        this.boundsHeight = toFixed(8);
        this.boundsX = -toFixed(2);
        this.boundsY = -toFixed(4);
        this.damage = damage;
        this.fromTurret = fromTurret;
    }
}
