/*
 * Builds a widget tree from a layout resource and maps keys and taps to three action ids (select,
 * skip and back), which onButton turns into starting the current level or stopping the app;
 * subclasses override onButton for their own ids. init restarts the opening transition, update
 * counts steps until the set number is reached, and paint draws the background, then the tree.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import com.ea.sdk.SDKMIDlet;

/**
 * A screen of widgets from a layout. The hub is a plain Screen; GameOverScreen, StoryScreen and
 * Level extend it. transitionState is 0 while opening, 1 when open and 2 when closed.
 */
public class Screen {
    public App app;
    public Hashtable widgets = new Hashtable();
    public Widget focusedWidget;
    public int transitionState;
    public boolean active;
    private Widget root;
    private int steps;
    private int step;
    private String selectId;
    private String skipId;
    private String backId;

    public Screen(App app) {
        this.app = app;
    }

    /**
     * Loads /layout<N>.txt: a widget a line, one leading space per depth, then "x y w h kind name".
     */
    public final void setupLayout(int layout, int steps) {
        this.root = new Widget("", "root", 0, 0, this.app.screenWidth, this.app.screenHeight);
        // Holds the latest widget at each depth, so each line becomes a child of the last line one
        // space shallower.
        Widget[] parents = new Widget[16];
        parents[0] = this.root;
        Vector lines = Util.readLines(getClass().getResourceAsStream("/layout" + layout + ".txt"));
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int depth = 0;
            while (depth < line.length() && line.charAt(depth) == ' ') {
                depth++;
            }
            // Blank or all-space lines are skipped.
            if (depth == line.length()) {
                continue;
            }
            String[] fields = new String[6];
            int start = depth;
            // For example, "  10 20 100 16 label title" has depth 2 and gives x 10, y 20, width
            // 100, height 16, kind label and name title; it goes under the last depth-1 widget.
            for (int f = 0; f < 5; f++) {
                int end = line.indexOf(' ', start);
                fields[f] = line.substring(start, end);
                start = end + 1;
            }
            // The name takes the rest of the line, so it may contain spaces.
            fields[5] = line.substring(start);
            Widget widget = new Widget(fields[5], fields[4], Integer.parseInt(fields[0]),
                    Integer.parseInt(fields[1]), Integer.parseInt(fields[2]),
                    Integer.parseInt(fields[3]));
            parents[depth].add(widget);
            parents[depth + 1] = widget;
            // A repeated name replaces the earlier entry in this lookup, though both stay in the
            // tree.
            this.widgets.put(widget.name, widget);
        }
        this.steps = steps;
        this.active = true;
    }

    public final void setActions(String select, String skip, String back) {
        this.selectId = select;
        this.skipId = skip;
        this.backId = back;
    }

    public boolean handleKey(InputEvent e) {
        if (e.action != 1) {
            return false;
        }
        // FIRE and the left soft key both select, and only when a widget has focus.
        if ((e.key == 16 || e.key == 32) && this.focusedWidget != null) {
            return fire(this.focusedWidget, this.selectId);
        }
        if (e.key == 64) {
            return fire(null, this.skipId);
        }
        if (e.key == 524288) {
            return fire(null, this.backId);
        }
        return false;
    }

    /** A tap on the bottom-left soft label selects, on the bottom-right one skips. */
    public final boolean handlePointer(int x, int y) {
        // Screens without a loaded layout ignore taps.
        if (this.root == null) {
            return false;
        }
        for (int i = 0; i < this.root.children.size(); i++) {
            Widget w = (Widget) this.root.children.elementAt(i);
            if (w.kind.equals("label") && x >= w.x && x < w.x + w.width && y >= w.y
                    && y < w.y + w.height) {
                // A label that starts left of the screen's middle counts as the left one.
                if (w.x < this.app.screenWidth >> 1) {
                    return fire(this.focusedWidget, this.selectId);
                }
                return fire(null, this.skipId);
            }
        }
        return false;
    }

    private boolean fire(Widget button, String id) {
        // A null action id means the screen has no such action.
        return id != null && onButton(button, id);
    }

    public boolean onButton(Widget button, String id) {
        if (id.equals("play")) {
            LevelManager levels = this.app.engine.getLevelManager();
            // Restarts at the current level index rather than advancing.
            levels.startLevel(levels.currentLevel);
            return true;
        }
        if (id.equals("exit")) {
            SDKMIDlet.stopRunning();
            return true;
        }
        return false;
    }

    public void init() {
        this.step = 0;
        this.transitionState = 0;
    }

    public void update(long time) {
        // Each update while opening advances one step; with steps 1, the first update opens the
        // screen.
        if (this.transitionState == 0) {
            this.step++;
            onStepChanged(this.step);
        }
    }

    public void onStepChanged(int step) {
        if (step >= this.steps) {
            this.transitionState = 1;
        }
    }

    public final void close() {
        this.active = false;
        this.transitionState = 2;
    }

    /** Called on the screen that is being replaced. */
    public void stopScreen() {
        this.active = false;
    }

    public void paint(Painter g) {
        paintBackground(g, this.app.screenWidth, this.app.screenHeight, 0);
        // Without setupLayout there is no tree, and only the background is drawn.
        if (this.root != null) {
            this.root.paint(g, 0, 0);
        }
    }

    /** Draws nothing: the level shows behind. */
    public void paintBackground(Painter g, int width, int height, int x) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public final void shutdown() {
        SoundManager.getInstance().stop();
    }

    public final void returnToHub() {
        // Clearing the level stops GameCanvas from painting it behind the hub.
        this.app.engine.getLevelManager().level = null;
        ((GameApp) this.app).openHub();
    }
}
