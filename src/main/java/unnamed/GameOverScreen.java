/*
 * Game-over screen. init fills the title and retry labels from TextStore, focuses the centre box
 * and binds the retry and back-to-hub actions. onButton either resets the game and restarts the
 * current level or returns to the hub. Keys are handled only while transitionState is 1.
 */
package unnamed;

public final class GameOverScreen extends Screen implements Constants {
    public GameOverScreen(App app) {
        super(app);
    }

    @Override
    public final void init() {
        setupLayout(0, 1);

        setActions("retry", "backtohub", "backtohub");

        Widget titleLabel = (Widget) widgets.get("GAME OVER");
        titleLabel.text = TextStore.get(70, null);
        titleLabel.refresh();

        Widget retryLabel = (Widget) widgets.get("Retry?");
        retryLabel.text = TextStore.get(155, null);
        retryLabel.refresh();

        focusedWidget = (Widget) widgets.get("centerbox");
        focusedWidget.focus();
        super.init();
    }

    @Override
    public final boolean handleKey(InputEvent input) {
        // In any other transition state keys return false and are left unconsumed.
        if (transitionState == 1) {
            return super.handleKey(input);
        }

        return false;
    }

    @Override
    public final boolean onButton(Widget button, String id) {
        if (id.equals("retry")) {
            ((GameApp) this.app).resetGame();
            app.engine.getLevelManager().restartLevel();
            return true;
        }

        if (id.equals("backtohub")) {
            returnToHub();
            return true;
        }

        return super.onButton(button, id);
    }
}
