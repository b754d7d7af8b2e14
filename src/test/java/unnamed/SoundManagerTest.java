/*
 * Checks SoundManager's request cycle: play only records a pending track, update starts it, and
 * stop clears both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundManagerTest {
    @Test
    public void playMarksPendingUpdateStartsAndStopClears() {
        SoundManager sound = SoundManager.getInstance();
        sound.play(0);
        // A later play(-1) leaves the pending track 0 in place.
        sound.play(-1);
        assertEquals(0, sound.pendingTrack);
        assertEquals(-1, sound.currentTrack);
        // no sound device here: the track still counts as started
        sound.update();
        assertEquals(0, sound.currentTrack);
        assertEquals(-1, sound.pendingTrack);
        sound.play(0);
        sound.stop();
        assertEquals(-1, sound.currentTrack);
        assertEquals(-1, sound.pendingTrack);
    }
}
