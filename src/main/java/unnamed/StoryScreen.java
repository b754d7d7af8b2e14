/*
 * Plays the dialogue for the current level. init builds a fixed list of DialogStep entries chosen
 * by level number, shows the first entry and reports it to the level manager. Each confirm, from
 * the update action or a confirm key, is first offered to the level manager's handleDialogStep and
 * advances to the next step only when that returns false. The skip action and skip keys pass the
 * current index to skipDialog. advanceStep shows exactly one of the top, bottom or narrator boxes,
 * picks the picture and fills the text.
 */
package unnamed;

import java.util.Vector;

public final class StoryScreen extends Screen implements Constants {
    /**
     * After init, scriptSteps and steps are the same Vector; the handlers read steps.
     */
    private Vector scriptSteps;
    private Vector steps;
    /**
     * -1 before the first advance; afterwards the index of the step on screen.
     */
    private int stepIndex;

    public StoryScreen(App app) {
        super(app);
    }

    @Override
    public final void init() {
        setupLayout(4, 10);

        setActions("update", "fastforward", "fastforward");

        // Starting at -1 lets the first advanceStep show index 0.
        stepIndex = -1;

        int levelIndex = app.engine.getLevelManager().currentLevel;
        this.scriptSteps = new Vector();

        // Only the level numbers listed here add steps; any other level leaves the list empty.
        switch (levelIndex) {
            case 0: {
                this.scriptSteps.addElement(new DialogStep(41));
                this.scriptSteps.addElement(new DialogStep(3, 84, 0));
                this.scriptSteps.addElement(new DialogStep(0, 117, 1));
                break;
            }

            case 1: {
                this.scriptSteps.addElement(new DialogStep(0, 165, 1));
                break;
            }

            case 2: {
                this.scriptSteps.addElement(new DialogStep(3, 85, 0));
                this.scriptSteps.addElement(new DialogStep(0, 120, 1));
                this.scriptSteps.addElement(new DialogStep(0, 121, 1));
                break;
            }

            case 3: {
                this.scriptSteps.addElement(new DialogStep(42));
                break;
            }

            case 4: {
                this.scriptSteps.addElement(new DialogStep(0, 122, 1));
                this.scriptSteps.addElement(new DialogStep(6, 174, 0));
                break;
            }

            case 6: {
                this.scriptSteps.addElement(new DialogStep(101));
                this.scriptSteps.addElement(new DialogStep(0, 123, 0));
                this.scriptSteps.addElement(new DialogStep(0, 124, 0));
                this.scriptSteps.addElement(new DialogStep(1, 28, 1));
                break;
            }

            case 7: {
                this.scriptSteps.addElement(new DialogStep(103));
                break;
            }

            case 8: {
                this.scriptSteps.addElement(new DialogStep(0, 125, 1, 3));
                this.scriptSteps.addElement(new DialogStep(3, 86, 0));
                this.scriptSteps.addElement(new DialogStep(0, 126, 1));
                this.scriptSteps.addElement(new DialogStep(102));
                this.scriptSteps.addElement(new DialogStep(5, 166, 0));
                this.scriptSteps.addElement(new DialogStep(0, 107, 1));
                break;
            }

            case 9: {
                this.scriptSteps.addElement(new DialogStep(20));
                this.scriptSteps.addElement(new DialogStep(2, 156, 0));
                this.scriptSteps.addElement(new DialogStep(5, 167, 1));
                this.scriptSteps.addElement(new DialogStep(2, 157, 0));
                this.scriptSteps.addElement(new DialogStep(1, 28, 1));
                this.scriptSteps.addElement(new DialogStep(19));
                break;
            }

            case 10: {
                this.scriptSteps.addElement(new DialogStep(2, 158, 0));
                break;
            }

            case 11: {
                this.scriptSteps.addElement(new DialogStep(0, 108, 1));
                this.scriptSteps.addElement(new DialogStep(4, 78, 0));
                this.scriptSteps.addElement(new DialogStep(21));
                this.scriptSteps.addElement(new DialogStep(4, 79, 0));
                this.scriptSteps.addElement(new DialogStep(0, 109, 1));
                this.scriptSteps.addElement(new DialogStep(5, 168, 0));
                break;
            }

            case 12: {
                this.scriptSteps.addElement(new DialogStep(60));
                this.scriptSteps.addElement(new DialogStep(0, 110, 1));
                this.scriptSteps.addElement(new DialogStep(3, 87, 0));
                break;
            }

            case 13: {
                this.scriptSteps.addElement(new DialogStep(61));
                break;
            }

            case 14: {
                this.scriptSteps.addElement(new DialogStep(62));
                break;
            }

            case 15: {
                this.scriptSteps.addElement(new DialogStep(0, 111, 1));
                this.scriptSteps.addElement(new DialogStep(5, 169, 0, 1));
                this.scriptSteps.addElement(new DialogStep(5, 170, 0, 2));
                break;
            }

            case 17: {
                this.scriptSteps.addElement(new DialogStep(45));
                this.scriptSteps.addElement(new DialogStep(0, 113, 0));
                this.scriptSteps.addElement(new DialogStep(2, 159, 1));
                this.scriptSteps.addElement(new DialogStep(3, 88, 0));
                this.scriptSteps.addElement(new DialogStep(1, 28, 1));
                break;
            }

            case 18: {
                this.scriptSteps.addElement(new DialogStep(46));
                break;
            }

            case 19: {
                this.scriptSteps.addElement(new DialogStep(47));
                break;
            }

            case 20: {
                this.scriptSteps.addElement(new DialogStep(6, 175, 0));
                this.scriptSteps.addElement(new DialogStep(0, 114, 1));
                break;
            }

            case 23: {
                this.scriptSteps.addElement(new DialogStep(48));
                break;
            }

            case 24: {
                this.scriptSteps.addElement(new DialogStep(0, 116, 1, 1));
                this.scriptSteps.addElement(new DialogStep(5, 173, 0, 1));
                break;
            }

            case 25: {
                this.scriptSteps.addElement(new DialogStep(7, 94, 0, 1));
                break;
            }

            case 28: {
                this.scriptSteps.addElement(new DialogStep(0, 119, 1));
                this.scriptSteps.addElement(new DialogStep(0, 127, 1, 3));
                this.scriptSteps.addElement(new DialogStep(224));
                break;
            }
        }

        steps = scriptSteps;
        // Step 0 is on screen before the level manager is told about index 0.
        advanceStep();
        app.engine.getLevelManager().onDialogStep(this.stepIndex,
                this.steps);
    }

    @Override
    public final boolean onButton(Widget button, String id) {
        if (id.equals("update")) {
            // The level manager may consume the confirm, which returns at once without advancing.
            if (app.engine.getLevelManager().handleDialogStep(this.stepIndex,
                    this.steps)) {
                return true;
            }

            // Stops at the last step so advanceStep never reads past the end. After an advance the
            // action still passes on to super.onButton.
            if (this.stepIndex < this.steps.size() - 1) {
                advanceStep();
            }
        } else if (id.equals("fastforward")) {
            // Skipping consumes the action and leaves the decision to the level manager.
            app.engine.getLevelManager().skipDialog(this.stepIndex);
            return true;
        }

        return super.onButton(button, id);
    }

    @Override
    public final boolean handleKey(InputEvent input) {
        // Keys are ignored while the screen is inactive.
        if (!active) {
            return false;
        }

        if (input.key == 32 || input.key == 16
                || input.key == 64 || input.key == 524288) {
            // Only action 1 counts. Of the four keys, 64 and 524288 skip, while 32 and 16 confirm
            // with the same rules as the update action.
            if (input.action == 1) {
                if (input.key == 64 || input.key == 524288) {
                    app.engine.getLevelManager()
                            .skipDialog(this.stepIndex);
                    return true;
                }

                if (app.engine.getLevelManager().handleDialogStep(
                        this.stepIndex, this.steps)) {
                    return true;
                }

                // The same last-step guard as onButton. After an advance the key still goes to
                // super.handleKey.
                if (this.stepIndex != this.steps.size() - 1) {
                    advanceStep();
                }
            }
        }

        return super.handleKey(input);
    }

    /**
     * Increments before reading, so callers must ensure another step exists.
     */
    private void advanceStep() {
        this.stepIndex++;

        DialogStep step = (DialogStep) steps
                .elementAt(this.stepIndex);

        Widget activeBox;
        Widget bottomBox = (Widget) widgets
                .get("bottom_box");
        Widget topBox = (Widget) widgets
                .get("top_box");
        Widget narratorBox = (Widget) widgets.get("narrator_box");

        // Box 0 uses the top box, box 1 the bottom box, and any other value the narrator box,
        // which gets no picture. Visibility is changed only when it differs.
        if (step.box == 0) {
            if (!topBox.visible) {
                topBox.show();
            }

            if (bottomBox.visible) {
                bottomBox.hide();
            }

            if (narratorBox.visible) {
                narratorBox.hide();
            }

            activeBox = topBox;
            selectPicture(topBox, step.picture);
        } else if (step.box == 1) {
            if (topBox.visible) {
                topBox.hide();
            }

            if (!bottomBox.visible) {
                bottomBox.show();
            }

            if (narratorBox.visible) {
                narratorBox.hide();
            }

            activeBox = bottomBox;
            selectPicture(bottomBox, step.picture);
        } else {
            if (topBox.visible) {
                topBox.hide();
            }

            if (bottomBox.visible) {
                bottomBox.hide();
            }

            if (!narratorBox.visible) {
                narratorBox.show();
            }

            activeBox = narratorBox;
        }

        // The label is found through the active box's text child, then that child's fnt_sml child.
        Widget textBox = (Widget) activeBox.namedChildren
                .get("text");
        Widget textLabel = (Widget) textBox.namedChildren
                .get("fnt_sml");
        textLabel.text = TextStore.get(step.textId, null);
        textLabel.refresh();
    }

    @Override
    public final void onStepChanged(int step) {
        super.onStepChanged(step);
    }

    @Override
    public final void stopScreen() {
        close();
    }

    /**
     * A box without a pictures child is left alone. Otherwise only the child at index is visible,
     * and an index outside the list hides them all.
     */
    private static void selectPicture(Widget box, int index) {
        if (box.namedChildren.containsKey("pictures")) {
            Vector pictures = ((Widget) box.namedChildren
                    .get("pictures")).children;
            for (int i = 0; i < pictures.size(); i++) {
                ((Widget) pictures.elementAt(i)).visible = i == index;
            }
        }
    }

    @Override
    public final void paintBackground(Painter graphics,
            int width, int height, int x) {
        // Level 11 always, and level 8 from step index 3 onward, get the screen filled black
        // before the normal background is painted.
        if (this.app.engine.getLevelManager().currentLevel == 11
                || (this.app.engine.getLevelManager().currentLevel == 8 && this.stepIndex >= 3)) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.app.screenWidth,
                    this.app.screenHeight);
        }

        super.paintBackground(graphics, width, height, x);
    }
}
