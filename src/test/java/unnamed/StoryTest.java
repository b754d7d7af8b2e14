/*
 * Walks the level 0 story in the running MIDlet, then checks skipping and tapping on level 2's
 * story, and that level 5 opens straight into play. Tests run in name order on one MIDlet, and
 * startLevel switches levels while the host's pause holds the loop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
    static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        canvas = Host.start();
    }

    static Widget widget(String name) {
        return (Widget) canvas.screen.widgets.get(name);
    }

    /**
     * Reads a box's wrapped text from the fnt_sml label inside its text child.
     */
    static String text(String box) {
        Widget text = (Widget) widget(box).namedChildren.get("text");
        return ((Widget) text.namedChildren.get("fnt_sml")).text;
    }

    static void startLevel(int index) {
        Host.whilePaused(() -> canvas.app.engine.getLevelManager().startLevel(index));
    }

    @Test
    public void a_levelZeroStoryStepsThroughItsBoxesIntoPlay() {
        Host.key(Host.FIRE);
        Level level = canvas.app.engine.getLevelManager().level;
        // During the story the player stays paused until play begins.
        assertTrue(level.player.paused);
        // narrator step, then picture 3 in the top box, then picture 0 in the bottom box
        assertTrue(widget("narrator_box").visible && !widget("top_box").visible);
        assertEquals("Story line 41.", text("narrator_box"));
        Host.key(Host.FIRE);
        assertTrue(widget("top_box").visible && !widget("narrator_box").visible);
        Widget pictures = (Widget) widget("top_box").namedChildren.get("pictures");
        assertTrue(((Widget) pictures.children.elementAt(3)).visible);
        assertFalse(((Widget) pictures.children.elementAt(0)).visible);
        assertEquals("Story line 84.", text("top_box"));
        // The left soft key advances the story just as fire does.
        Host.key(Host.LEFT_SOFT);
        assertTrue(widget("bottom_box").visible && !widget("top_box").visible);
        assertEquals("Story line 117.", text("bottom_box"));
        assertTrue(canvas.screen instanceof StoryScreen);
        Host.key(Host.FIRE);
        // The last fire hands the screen to the level itself, unpauses the player and starts track
        // 0.
        assertTrue(canvas.screen == level);
        assertFalse(level.player.paused);
        assertEquals(1, level.player.animator.currentAnimation);
        Host.waitFor(() -> SoundManager.getInstance().currentTrack == 0);
    }

    @Test
    public void b_skipKeysAndTapsEndOrAdvanceTheDialog() {
        // Right soft and clear each end the whole dialog at once.
        for (int key : new int[] {Host.RIGHT_SOFT, Host.CLEAR}) {
            startLevel(2);
            Host.key(key);
            assertTrue(canvas.screen instanceof Level);
        }
        startLevel(2);
        // A tap at x 10 advances one line; a tap at x 150 ends the dialog.
        Host.display().pointerPressed(10, 210);
        Host.settle();
        assertEquals("Story line 120.", text("bottom_box"));
        Host.display().pointerPressed(150, 210);
        Host.settle();
        assertTrue(canvas.screen instanceof Level);
    }

    @Test
    public void c_levelWithoutStoryOpensNone() {
        startLevel(5);
        assertTrue(canvas.screen == canvas.app.engine.getLevelManager().level);
    }
}
