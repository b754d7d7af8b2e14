/*
 * A map obstacle of type 4 keeping the row's kind and item variant.
 */
package unnamed;

public final class Obstacle extends Entity {
    public int kind;
    public int itemVariant;

    public Obstacle(int[] row) {
        this.type = 4;
        this.kind = row[1];
        this.itemVariant = row[6];
        place(row);
    }
}
