/*
 * Runs the MIDlet's lifecycle once, with tests sorted by name so that each starts from the state
 * the previous one left. The hub opens focused on play. Pausing stops the music and the player,
 * and resuming restarts both. Each key code sets its own bit in GameCanvas.heldKeys, and
 * destroying ends the music and the MIDlet context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.ea.sdk.SDKMIDlet;

/** Start, pause and resume, and the host's destroy, in one run of the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {
    static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        canvas = Host.start();
    }

    @Test
    public void a_startOpensHubWhoseFireStartsLevelZero() {
        assertTrue(canvas.screen.focusedWidget == canvas.screen.widgets.get("play"));
        Host.key(Host.FIRE);
        assertTrue(canvas.screen instanceof StoryScreen);
        assertEquals(0, canvas.app.engine.getLevelManager().currentLevel);
    }

    @Test
    public void b_pauseStopsTheMusicAndResumeRestartsIt() throws Exception {
        Host.key(Host.RIGHT_SOFT);
        Level level = (Level) canvas.screen;
        Host.waitFor(() -> SoundManager.getInstance().currentTrack == 0);
        // Code -1 is held across the pause, so resuming must find its bit 1 cleared.
        Host.display().keyPressed(-1);
        Host.settle();
        Host.midlet().pauseApp();
        assertTrue(SDKMIDlet.instance.paused && level.player.paused);
        assertEquals(-1, SoundManager.getInstance().currentTrack);
        // The 600 ms slept while paused is the least the paused-time total must count.
        Thread.sleep(600);
        Host.midlet().startApp();
        assertFalse(Util.isKeyDown(1) || level.player.paused);
        assertTrue(SDKMIDlet.instance.totalPausedMillis >= 600);
        Host.waitFor(() -> SoundManager.getInstance().currentTrack == 0);
    }

    @Test
    public void c_keysMapToTheirBits() {
        // Paired by index; each key is pressed alone, so heldKeys must equal exactly its one bit.
        int[] codes = {53, 42, 35, -6, -7, -8, -1, -2, -3, -4, -5};
        int[] bits = {4096, 131072, 262144, 32, 64, 524288, 1, 2, 4, 8, 16};
        for (int i = 0; i < codes.length; i++) {
            Host.display().keyPressed(codes[i]);
            // Keys reach heldKeys on the game thread, hence the wait before each check.
            Host.waitFor(() -> GameCanvas.heldKeys != 0);
            assertEquals(bits[i], GameCanvas.heldKeys);
            Host.display().keyReleased(codes[i]);
            Host.waitFor(() -> GameCanvas.heldKeys == 0);
        }
    }

    @Test
    public void d_destroyEndsTheLoopAndTheMusic() throws Exception {
        Host.midlet().destroyApp(true);
        assertEquals(-1, SoundManager.getInstance().currentTrack);
        assertNull(MIDletBridge.getMIDletContext(SDKMIDlet.instance));
    }
}
