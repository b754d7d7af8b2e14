package unnamed;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.ea.sdk.SDKMIDlet;

/**
 * Starts the real MIDlet in MicroEmulator, headless in the test JVM, and drives it as the host
 * does: keys, taps, pause and resume.
 */
final class Host {
    /**
     * Negative device codes. MidletTest shows them setting key bits 16, 32, 64 and 524288.
     */
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int CLEAR = -8;

    static GameCanvas start() {
        // The system class loader lets tests read the MIDlet's statics, such as
        // SDKMIDlet.instance, directly.
        Headless.main(new String[] {"--usesystemclassloader", "com.ea.sdk.SDKMIDlet"});
        // Start-up runs on other threads, so wait until the canvas shows its first screen.
        waitFor(() -> SDKMIDlet.instance != null && canvas() != null && canvas().screen != null);
        return canvas();
    }

    static GameCanvas canvas() {
        return (GameCanvas) Display.getDisplay(SDKMIDlet.instance).getCurrent();
    }

    static MIDletAccess midlet() {
        return MIDletBridge.getMIDletAccess(SDKMIDlet.instance);
    }

    static DisplayAccess display() {
        return midlet().getDisplayAccess();
    }

    /** Presses and releases a key, and waits for the game thread to take it. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        // The game thread takes keys only on its next frame.
        settle();
    }

    /** Waits a few frames of the game loop. */
    static void settle() {
        try {
            // 500 ms must exceed a few frame times, or checks race the loop.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs change with the game loop paused by the host, then resumes it. */
    static void whilePaused(Runnable change) {
        // Letting the loop stop before change runs keeps the test thread and the game thread from
        // touching state at once.
        midlet().pauseApp();
        settle();
        change.run();
        try {
            // startApp declares a checked exception, which a Runnable caller cannot pass on.
            midlet().startApp();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s, polled every 500 ms, so one check may fall after it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            settle();
        }
    }
}
