// Stand-in for Minecraft's InventoryScreen.
package net.minecraft;

public class class_490 extends class_437 {
    /**
     * Ignores the player.
     */
    public class_490(class_1657 player) {
    }

    @Override
    public String toString() {
        return "inventory";
    }
}
