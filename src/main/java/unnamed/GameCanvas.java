/*
 * Bridges the lcdui event thread and the game thread. Key and pointer callbacks record held keys
 * and enqueue events. tick, on the game thread, advances the engine clock and sound, then hands
 * each queued event to the current screen in arrival order. paint clears to black, draws the level
 * beneath any other screen, then the screen itself.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Turns keys and taps into queued input for the game thread, and paints the current screen over
 * the level behind it.
 */
public final class GameCanvas extends Canvas {
    /** The held key bits, read by Util.isKeyDown. */
    static int heldKeys;

    public Screen screen;
    public App app;
    /** InputEvents for keys, Vec2s for taps. */
    private Vector queue = new Vector();

    public final void init() {
        this.app = new GameApp(this);
    }

    public final void tick() {
        this.app.engine.tick();
        SoundManager.getInstance().update();
        Object[] events;
        // Vector's own methods lock this same monitor, so callbacks adding events wait while the
        // snapshot is taken; events that arrive during handling go to the next tick.
        synchronized (this.queue) {
            events = new Object[this.queue.size()];
            this.queue.copyInto(events);
            this.queue.removeAllElements();
        }
        for (int i = 0; i < events.length; i++) {
            Object event = events[i];
            if (event instanceof InputEvent) {
                this.screen.handleKey((InputEvent) event);
            } else {
                this.screen.handlePointer(((Vec2) event).x, ((Vec2) event).y);
            }
        }
    }

    public static void onResume() {
        // Clears every held bit so no key stays marked down across a pause.
        heldKeys = 0;
    }

    /**
     * The bit of a key: UP 1, DOWN 2, LEFT 4, RIGHT 8, FIRE 16, left soft 32, right soft 64, NUMn
     * 128 << n, star 131072, pound 262144, clear 524288; 0 for any other.
     */
    final int keyBit(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // The number keys have consecutive codes, so NUM3 maps to 128 << 3 = 1024 and NUM9 to
            // 65536, all below the star bit.
            return 128 << (keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case KEY_STAR:
                return 131072;
            case KEY_POUND:
                return 262144;
            case -6:
                return 32;
            case -7:
                return 64;
            case -8:
                return 524288;
        }
        // Checked after the explicit codes, so a number key that the device also maps to a game
        // action still reports its number bit.
        switch (getGameAction(keyCode)) {
            case UP:
                return 1;
            case DOWN:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case FIRE:
                return 16;
        }
        return 0;
    }

    protected final void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        if (bit != 0) {
            heldKeys |= bit;
            this.queue.addElement(new InputEvent(bit, 1));
        }
    }

    protected final void keyReleased(int keyCode) {
        int bit = keyBit(keyCode);
        if (bit != 0) {
            heldKeys &= ~bit;
            this.queue.addElement(new InputEvent(bit, 2));
        }
    }

    protected final void pointerPressed(int x, int y) {
        this.queue.addElement(new Vec2(x, y));
    }

    protected final void paint(Graphics g) {
        if (this.screen == null) {
            return;
        }
        Painter painter = new Painter(g);
        painter.setColor(0);
        painter.fillRect(0, 0, getWidth(), getHeight());
        Level level = this.app.engine.getLevelManager().level;
        // The level is painted as the backdrop of other screens; when it is itself the screen,
        // this check keeps it from being drawn twice.
        if (level != null && this.screen != level) {
            level.paint(painter);
        }
        this.screen.paint(painter);
    }
}
