package unnamed;

/**
 * One step of a story: the text, the box it shows in (0 top, 1 bottom, 2 narrator) and the
 * picture of that box.
 */
public final class DialogStep {
    public int picture;
    public int textId;
    public int box;
    /** Kept for a later use; nothing reads it yet. */
    public int extra;

    /**
     * A narrator step: box 2 with picture 0.
     */
    public DialogStep(int textId) {
        this(0, textId, 2);
    }

    public DialogStep(int picture, int textId, int box) {
        this.picture = picture;
        this.textId = textId;
        this.box = box;
    }

    /**
     * Same as the three-value form, with extra set afterwards.
     */
    public DialogStep(int picture, int textId, int box, int extra) {
        this(picture, textId, box);
        this.extra = extra;
    }
}
