package unnamed;

/**
 * A queued key: key is one bit of GameCanvas's mapping, action 1 a press and 2 a release.
 */
public final class InputEvent {
    public int key;
    public int action;

    /**
     * key is always a single bit, because each event comes from one key.
     */
    public InputEvent(int key, int action) {
        this.key = key;
        this.action = action;
    }
}
