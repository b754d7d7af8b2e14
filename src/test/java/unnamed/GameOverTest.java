/*
 * Drives the running MIDlet through two deaths: the first is retried into a fresh level 0 story,
 * and the second is left for the hub, from which fire starts level 0 again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {
    static GameCanvas canvas;

    static Level level() {
        return canvas.app.engine.getLevelManager().level;
    }

    /** Kills the player with the loop paused; a key sent then comes before the screen is open. */
    static void die(int key) {
        Host.whilePaused(() -> {
            // 1000 damage is far above a full health of 100, so one hit kills.
            level().player.onHitBy(new Projectile(0, 0, 0, 1000, true));
            Host.display().keyPressed(key);
            Host.display().keyReleased(key);
        });
    }

    @Test
    public void dieRetryAndGoBackToTheHub() {
        canvas = Host.start();
        Host.key(Host.FIRE);
        Host.key(Host.RIGHT_SOFT);
        Level dead = level();
        die(Host.FIRE);
        assertTrue(canvas.screen instanceof GameOverScreen);
        // The key queued while paused must not have advanced this screen yet.
        assertEquals(1, canvas.screen.transitionState);
        Host.key(Host.FIRE);
        assertTrue(level() != dead && canvas.screen instanceof StoryScreen);
        assertEquals(level().player.maxHealth, level().player.health);
        Host.key(Host.RIGHT_SOFT);
        die(Host.CLEAR);
        Host.key(Host.CLEAR);
        // Leaving removes the level; the hub is recognised by its play widget.
        assertNull(level());
        assertTrue(canvas.screen.widgets.containsKey("play"));
        Host.key(Host.FIRE);
        assertTrue(canvas.screen instanceof StoryScreen);
        assertEquals(0, canvas.app.engine.getLevelManager().currentLevel);
    }
}
