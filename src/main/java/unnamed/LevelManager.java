package unnamed;

import java.util.Vector;

/**
 * Starts levels and leads them through their story into play.
 */
public final class LevelManager {
    public int currentLevel;
    public Level level;
    private App app;

    public LevelManager(App app) {
        this.app = app;
    }

    public final void startLevel(int index) {
        this.currentLevel = index;
        ((GameApp) this.app).resetGame();
        restartLevel();
    }

    /** The player back at the start, centre and bottom of the map; the story first if any. */
    public final void restartLevel() {
        // For example, a 240 px wide level starts at x 120 px, y 1600 px, raised 40 px to 1560.
        Vec2 start = new Vec2((this.level.width >> 1) << 8, GameData.MAP_LENGTH << 8);
        this.level.player.respawnAt(start, 0, -(40 << 8));
        if (GameData.levels[this.currentLevel][0] == 1) {
            this.app.show(new StoryScreen(this.app));
        } else {
            this.app.show(this.level);
        }
    }

    public final void onDialogStep(int step, Vector steps) {
        // step and steps are ignored; every step pauses the player.
        this.level.player.setPaused(true);
    }

    /** Ends the dialog at its last step. */
    public final boolean handleDialogStep(int step, Vector steps) {
        // Earlier steps keep the dialog open. An empty list ends it at once.
        if (step < steps.size() - 1) {
            return false;
        }
        this.app.show(this.level);
        return true;
    }

    public final void skipDialog(int step) {
        this.app.show(this.level);
    }
}
