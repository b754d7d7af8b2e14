package unnamed;

/**
 * levels: column 0 at 1 shows the StoryScreen first, column 1 picks the character, and column 2 is
 * the mode. Every level builds the same map. map rows of type 1 become enemies, rows of type 3
 * become turrets, and any other type becomes an Obstacle. playerStats is indexed by the player's
 * variant. The player starts 40 px above MAP_LENGTH, and reaching y 0 ends the level.
 */
public final class GameData {
    /** The one placeholder map is this many pixels long; every level uses it. */
    public static final int MAP_LENGTH = 1600;

    /** A row a level: {story, character, mode}. Mode 2 holds the forward speed. */
    public static final int[][] levels = {
        {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {0, 1, 2}, {1, 0, 0}, {1, 1, 0},
        {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {1, 1, 0},
        {0, 0, 2}, {1, 1, 0}, {1, 0, 0}, {1, 1, 0}, {1, 0, 0}, {0, 1, 2}, {0, 0, 2}, {1, 1, 0},
        {1, 0, 0}, {1, 1, 0}, {0, 0, 2}, {0, 1, 2}, {1, 0, 0},
    };

    /**
     * The map's entities: {type, kind, x, y, width, height, item variant}, in pixels, x and y the
     * centre. The kind of an enemy is its direction, of a weapon its subtype.
     */
    public static final int[][] map = {
        {4, 20, 4, 1380, 8, 200, 0},
        {4, 39, 88, 1300, 16, 16, 0},
        {4, 34, 132, 1180, 24, 24, 0},
        {4, 31, 40, 1050, 20, 8, 0},
        {4, 32, 136, 950, 20, 8, 0},
        {4, 33, 40, 850, 20, 8, 0},
        {4, 39, 88, 750, 16, 16, 1},
        {1, 4, 88, 600, 24, 40, 0},
        {1, 0, 136, 480, 24, 40, 0},
        {3, 13, 20, 360, 16, 16, 0},
        {3, 13, 156, 360, 16, 16, 0},
        {4, 40, 88, 200, 16, 16, 0},
    };

    /** {armor, maxHealth} a character. */
    public static final int[][] playerStats = {{100, 100}, {80, 80}};

    /** Frame indices: image 0 for animations 0-4 and 8-10, image 1 (transformed) otherwise. */
    public static final int[][] playerAnimations = {
        {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {1, 1}, {1, 1}, {1, 1}, {0, 0}, {0, 0}, {0, 0},
        {1, 1}, {1, 1},
    };

    /** {dx, dy} of the idle bob. */
    public static final int[][] bobOffsets = {{0, 0}, {0, -1}, {0, -2}, {0, -1}};
}
