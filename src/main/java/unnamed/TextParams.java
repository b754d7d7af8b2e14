package unnamed;

/**
 * Parameters for a text; every caller passes null.
 */
public final class TextParams {
}
