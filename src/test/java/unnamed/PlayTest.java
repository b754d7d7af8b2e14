/*
 * The first test plays in the live game: a held key code -4 must move the player more than 20
 * pixels to larger x, and fire must add a player shot. Each later test builds a fresh level 0
 * while the host's pause holds the loop. It then drives Player directly with chosen frame times
 * and asserts damage, wall pushes, transforming, firing cadence, pickups, trail points and death.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ea.sdk.SDKMIDlet;

/** The job through the running MIDlet, then Player's rules on a fresh level, the loop paused. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    static GameCanvas canvas;
    Level level;
    Player player;

    @BeforeClass
    public static void start() {
        canvas = Host.start();
    }

    @Test
    public void a_heldKeyMovesThePlayerAndFireShoots() {
        Host.key(Host.FIRE);
        Host.key(Host.RIGHT_SOFT);
        Player player = ((Level) canvas.screen).player;
        int x = player.location.x;
        Host.display().keyPressed(-4);
        // Positions have 8 fraction bits, so 20 << 8 is 20 pixels.
        Host.waitFor(() -> player.location.x > x + (20 << 8));
        Host.display().keyReleased(-4);
        Host.display().keyPressed(Host.FIRE);
        Host.waitFor(() -> shots((Level) canvas.screen) > 0);
        Host.display().keyReleased(Host.FIRE);
    }

    static int shots(Level level) {
        int n = 0;
        for (int i = 0; i < level.entities.size(); i++) {
            Entity e = (Entity) level.entities.elementAt(i);
            // Type 2 entities are projectiles here; turret shots are left out of the count.
            n += e.type == 2 && !((Projectile) e).fromTurret ? 1 : 0;
        }
        return n;
    }

    /** A fresh level 0 (armor 100, health 100) that the paused loop leaves alone. */
    void fresh() {
        // The MIDlet stays paused after the first fresh call, so later calls skip the pause.
        if (!SDKMIDlet.instance.paused) {
            Host.midlet().pauseApp();
            Host.settle();
        }
        this.level = new Level(canvas.app, 0);
        this.player = this.level.player;
        this.player.respawnAt(new Vec2(88 << 8, 1000 << 8), 0, 0);
        canvas.app.engine.frameTime = 0;
    }

    Entity at(int type, int kind, int variant) {
        int[] row = {type, kind, Util.fixedToInt(this.player.location.x),
            Util.fixedToInt(this.player.location.y), 20, 20, variant};
        return type == 1 ? (Entity) new Enemy(this.level, row) : new Obstacle(row);
    }

    @Test
    public void b_damageByEachSourceWithArmor() {
        fresh();
        // Expected totals: a turret shot takes 5, a kind 4 enemy rams for 20 and is removed, and a
        // kind 0 enemy does nothing. Obstacle kind 32 takes 25, and kind 31 takes 5 and lowers
        // vertical speed by 256, one pixel in fixed point.
        this.player.onHitBy(new Projectile(0, 0, 0, 5, true));
        assertEquals(95, this.player.health);
        Entity rammer = at(1, 4, 0);
        this.player.onCollision(rammer);
        assertEquals(75, this.player.health);
        assertTrue(rammer.removed);
        this.player.onCollision(at(1, 0, 0));
        assertEquals(75, this.player.health);
        this.player.onCollision(at(4, 32, 0));
        assertEquals(50, this.player.health);
        int speed = this.player.velocity.y;
        this.player.onCollision(at(4, 31, 0));
        assertEquals(45, this.player.health);
        assertEquals(speed - 256, this.player.velocity.y);
    }

    @Test
    public void c_sideWallPushesAsideAndHurtsOnceASecond() {
        fresh();
        this.player.location.x = 10 << 8;
        Entity wall = new Obstacle(new int[] {4, 20, 4, 1000, 8, 200, 0});
        // A second hit in the same second adds no damage, and the player ends at x 22 pixels;
        // after 1000 ms of frame time the wall hurts again for 5.
        this.player.onCollision(wall);
        this.player.onCollision(wall);
        assertEquals(95, this.player.health);
        assertEquals((8 + 14) << 8, this.player.location.x);
        canvas.app.engine.frameTime = 1000;
        this.player.update(1000);
        this.player.onCollision(wall);
        assertEquals(90, this.player.health);
    }

    @Test
    public void d_transformedIsImmuneAndDrainsEnergyFourTimesAsFast() {
        fresh();
        // With the starting energy the transform request is refused; at 40000 it succeeds.
        this.level.handleKey(new InputEvent(128, 1));
        assertFalse(this.player.transformed);
        this.player.energy = 40000;
        this.level.handleKey(new InputEvent(128, 1));
        assertTrue(this.player.transformed);
        this.player.onHitBy(new Projectile(0, 0, 0, 5, true));
        assertEquals(100, this.player.health);
        // 100 ms of frame time must drain 400 energy, from 40000 to 39600; with only 300 left, the
        // next update ends the transform.
        canvas.app.engine.frameTime = 100;
        this.player.update(0);
        assertEquals(39600, this.player.energy);
        this.player.energy = 300;
        this.player.update(0);
        assertFalse(this.player.transformed);
    }

    @Test
    public void e_firingKeepsItsCooldown() {
        fresh();
        // In state 2 the player fires at 1000, not at 1200, and again at 1300, matching the
        // weapon's 300 ms spacing. Transformed, one update at 1600 adds three shots, and
        // afterwards the state returns to 0.
        this.player.setState(2);
        this.player.update(1000);
        assertEquals(1, shots(this.level));
        this.player.update(1200);
        assertEquals(1, shots(this.level));
        this.player.update(1300);
        assertEquals(2, shots(this.level));
        this.player.transformed = true;
        this.player.energy = 40000;
        this.player.update(1600);
        assertEquals(5, shots(this.level));
        this.player.transformed = false;
        canvas.app.engine.frameTime = 1700;
        this.player.update(1600);
        assertEquals(0, this.player.state);
    }

    @Test
    public void f_cratesLeavePickupsAndTheSwitchRemovesTurrets() {
        fresh();
        this.player.health = 10;
        // Crates of variants 0 and 1 each leave a pickup that is taken on its first update;
        // together they refill health to 100 and energy to 40000.
        for (int variant = 0; variant < 2; variant++) {
            Entity crate = at(4, 39, variant);
            this.player.onCollision(crate);
            assertTrue(crate.removed);
            Entity pickup = (Entity) this.level.entities.lastElement();
            pickup.update(0);
            assertTrue(pickup.removed);
        }
        assertEquals(100, this.player.health);
        assertEquals(40000, this.player.energy);
        // Kind 40 must leave no entity of type 3, the type every Weapon sets.
        this.player.onCollision(at(4, 40, 0));
        for (int i = 0; i < this.level.entities.size(); i++) {
            assertFalse(((Entity) this.level.entities.elementAt(i)).type == 3);
        }
    }

    @Test
    public void g_trailPointsFollowThePlayerInFixedPoint() {
        fresh();
        // The first trail point sits 30 pixels below the player and within 14 sideways; a 10-pixel
        // move gives 4 points, and a 300-pixel jump leaves 2.
        this.player.setMoving();
        this.player.update(0);
        Vec2 point = (Vec2) this.player.trail.elementAt(0);
        assertEquals(this.player.location.y + (30 << 8), point.y);
        assertTrue(Math.abs(point.x - this.player.location.x) <= 14 << 8);
        this.player.location.y -= 10 << 8;
        this.player.update(0);
        assertEquals(4, this.player.trail.size());
        this.player.location.y -= 300 << 8;
        this.player.update(0);
        assertEquals(2, this.player.trail.size());
    }

    @Test
    public void h_zeroHealthEndsTheLevel() {
        fresh();
        // Five damage at health 5 must put the player in state 3 and the level in game state 8,
        // and must open the game-over screen.
        this.player.health = 5;
        this.player.onHitBy(new Projectile(0, 0, 0, 5, true));
        assertEquals(3, this.player.state);
        assertEquals(8, this.level.gameState);
        assertTrue(canvas.screen instanceof GameOverScreen);
    }
}
