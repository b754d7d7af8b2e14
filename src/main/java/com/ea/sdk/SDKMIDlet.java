/*
 * Runs the game as a MIDlet. The first startApp builds the canvas and starts a thread whose run
 * loop ticks, updates and repaints the current screen until running is cleared. Later startApp
 * calls resume the game. pauseGame and resumeGame bracket each suspension: they record when it
 * began, add its length to a total that run subtracts from the clock handed to the screen, and
 * stop and later restart the music track. destroyApp and the end of the loop coordinate through
 * the running, finished and destroyRequested flags, so the screen's shutdown completes before
 * notifyDestroyed is called.
 */
package com.ea.sdk;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.SoundManager;
import unnamed.TextStore;

public class SDKMIDlet extends MIDlet implements Runnable {
    /**
     * Set by the constructor so static helpers can reach the MIDlet; readAppProperty throws
     * NullPointerException if called before one exists.
     */
    public static SDKMIDlet instance;
    /**
     * Static so stopRunning can end the loop without a reference; volatile because lifecycle
     * callbacks write it while the game thread reads it.
     */
    private static volatile boolean running = false;
    /**
     * Set by the game thread only after the screen has shut down; destroyApp spins until it is
     * true.
     */
    private volatile boolean finished = false;
    /**
     * Tells the exiting loop that destroyApp is already under way, so the loop does not call it a
     * second time.
     */
    private volatile boolean destroyRequested = false;

    private GameCanvas gameCanvas = null;
    public boolean paused;
    private long pauseStartTime;
    /**
     * Sum of all pause lengths. If pauses have lasted 2000 ms in total, a frame starting at wall
     * time T passes T - 2000 to the screen.
     */
    public long totalPausedMillis;
    private boolean initialized;
    private int savedTrack;

    public SDKMIDlet() {
        this.paused = false;
        this.pauseStartTime = 0L;
        this.totalPausedMillis = 0L;
        this.initialized = false;
        this.savedTrack = -1;
        instance = this;
    }

    @Override
    protected void destroyApp(boolean unconditional) {
        // With no canvas, or with the loop not running, there is nothing to wait for. Otherwise
        // the loop is stopped and this thread yields until run has shut the screen down.
        if (gameCanvas != null && running) {
            running = false;
            destroyRequested = true;
            while (!finished) {
                Thread.yield();
            }
        }
        notifyDestroyed();
    }

    @Override
    protected void pauseApp() {
        if (gameCanvas != null) {
            pauseGame();
        }
    }

    @Override
    protected void startApp() {
        // startApp runs at launch and again after each pause, so only the first call builds the
        // canvas and starts the thread.
        if (gameCanvas == null) {
            TextStore.init(this);
            gameCanvas = new GameCanvas();
            gameCanvas.setFullScreenMode(true);
            Display.getDisplay(this).setCurrent(gameCanvas);
            new Thread(this).start();
            return;
        }
        resumeGame();
    }

    public final void resumeGame() {
        // The paused guard makes repeated startApp calls add each pause to the total only once.
        if (paused) {
            long currentTime = System.currentTimeMillis();

            // Example: a pause recorded at 10000 and resumed at 13000 adds 3000 to the total.
            totalPausedMillis += currentTime - pauseStartTime;
            GameCanvas.onResume();
            // Restarts the track saved by pauseGame. savedTrack stays -1 if no pause ever recorded
            // a track.
            SoundManager.getInstance().play(savedTrack);
            gameCanvas.screen.resume();
            paused = false;
        }
    }

    public final void pauseGame() {
        if (!paused) {
            pauseStartTime = System.currentTimeMillis();

            if (gameCanvas.screen != null) {
                gameCanvas.screen.pause();
            }
            paused = true;
            // While a track change is pending, savedTrack keeps its earlier value instead of
            // taking currentTrack.
            if (SoundManager.getInstance().pendingTrack == -1) {
                savedTrack = SoundManager.getInstance().currentTrack;
            }
            SoundManager.getInstance().stop();
        }
    }

    @Override
    public void run() {
        // Runs the setup only once, even if run is entered again.
        if (!initialized) {
            initialized = true;
            gameCanvas.init();
            // running becomes true only after gameCanvas.init, on the game thread; until then
            // destroyApp sees false and skips its wait.
            running = true;
            finished = false;
            destroyRequested = false;
        }

        while (running) {
            // While paused the loop only polls every 500 ms, with no ticking or drawing.
            if (paused) {
                try {
                    Thread.sleep(500L);
                } catch (Exception e) {
                }
            } else {
                long startTime = System.currentTimeMillis();
                // aim for roughly 12 frames per second
                long sleepUntil = startTime + 83L;

                gameCanvas.tick();

                try {
                    // The screen gets a clock with paused time removed. Exceptions from its update
                    // are swallowed, so one failing frame does not end the loop.
                    gameCanvas.screen.update(startTime - totalPausedMillis);
                } catch (Exception e) {
                }

                gameCanvas.repaint();
                // serviceRepaints blocks until the paint is done, so drawing time counts against
                // this frame's budget.
                gameCanvas.serviceRepaints();

                // Example: a frame starting at 1000 targets 1083; finishing at 1050 leaves a 33 ms
                // sleep. An overrun gives a negative value, which is raised to 1 ms so the thread
                // still sleeps.
                long sleepTime = sleepUntil - System.currentTimeMillis();

                try {
                    long delay = sleepTime;

                    if (sleepTime < 1L) {
                        delay = 1L;
                    }
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }
            }
        }

        // Setting finished only after shutdown releases destroyApp's wait at the right moment.
        gameCanvas.screen.shutdown();
        finished = true;
        // The loop was ended by stopRunning, not by destroyApp, so the MIDlet destroys itself;
        // running is already false, so destroyApp goes straight to notifyDestroyed.
        if (!destroyRequested) {
            destroyApp(false);
        }
    }

    /**
     * Only clears the flag; the loop finishes its current frame before shutting down.
     */
    public static void stopRunning() {
        running = false;
    }

    public static String readAppProperty(String name) {
        return instance.getAppProperty(name);
    }
}
