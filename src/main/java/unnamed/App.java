package unnamed;

/**
 * Holds the canvas, the engine and the screen size, and switches screens.
 */
public class App {
    public GameCanvas canvas;
    public Engine engine;
    public int screenWidth;
    public int screenHeight;

    /**
     * The screen size is read once, here, and the engine is built after it.
     */
    public App(GameCanvas canvas) {
        this.canvas = canvas;
        this.screenWidth = canvas.getWidth();
        this.screenHeight = canvas.getHeight();
        this.engine = new Engine(this);
    }

    /**
     * The old screen is stopped before the new one is stored and initialised.
     */
    public final void show(Screen next) {
        if (this.canvas.screen != null) {
            this.canvas.screen.stopScreen();
        }
        this.canvas.screen = next;
        next.init();
    }
}
