package unnamed;

/**
 * Weapon and armor levels: 0 in a new game; nothing here raises them.
 */
public final class Upgrades {
    /**
     * Both levels keep Java's default 0 for the object's whole life.
     */
    private int weaponLevel;
    private int armorLevel;

    public final int getWeaponLevel() {
        return this.weaponLevel;
    }

    public final int getArmorLevel() {
        return this.armorLevel;
    }
}
