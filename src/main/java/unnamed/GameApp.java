package unnamed;

public final class GameApp extends App {
    public GameApp(GameCanvas canvas) {
        super(canvas);
        openHub();
    }

    /** The hub is a plain screen whose "play" box starts the current level. */
    public final void openHub() {
        // Layout 1 must hold a widget named "play", or focus() is called on null.
        Screen hub = new Screen(this);
        hub.setupLayout(1, 1);
        hub.setActions("play", "exit", "exit");
        hub.focusedWidget = (Widget) hub.widgets.get("play");
        hub.focusedWidget.focus();
        show(hub);
    }

    /** A fresh level for the current level index. */
    public final void resetGame() {
        LevelManager levels = this.engine.getLevelManager();
        // Only the level is replaced here; the caller decides which screen shows next.
        levels.level = new Level(this, levels.currentLevel);
    }
}
