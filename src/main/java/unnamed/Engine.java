/*
 * Tracks the frame clock for the game thread and owns the save data, a shared random source and
 * the level manager; GameCanvas.tick calls tick before sound and queued input are handled.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Display;

import com.ea.sdk.SDKMIDlet;

public final class Engine {
    public SaveData saveData = new SaveData();
    public Random random = new Random();
    /** Milliseconds since the last tick, paused time left out. */
    public long frameTime;
    private long lastTime;
    private LevelManager levelManager;

    public Engine(App app) {
        this.levelManager = new LevelManager(app);
    }

    public final void tick() {
        long now = System.currentTimeMillis() - SDKMIDlet.instance.totalPausedMillis;
        // The first tick reports 0 because lastTime starts at 0.
        this.frameTime = this.lastTime == 0 ? 0 : now - this.lastTime;
        this.lastTime = now;
    }

    public final LevelManager getLevelManager() {
        return this.levelManager;
    }

    public final void onPlayerHit() {
        Display.getDisplay(SDKMIDlet.instance).vibrate(200);
    }
}
