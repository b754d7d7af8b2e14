/*
 * Groups the game's upgrade state; Engine owns one instance.
 */
package unnamed;

public final class SaveData {
    public Upgrades upgrades = new Upgrades();
}
