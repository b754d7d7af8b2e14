package unnamed;

/**
 * Fixed point has 8 fraction bits everywhere. Up the screen is negative y.
 */
public interface Constants {
    /**
     * Fixed point per update: -2048 is 8 pixels up, and -256 is one pixel up.
     */
    int MIN_VELOCITY = -2048;
    int MAX_VELOCITY = -256;
    int START_VELOCITY = -1024;
}
