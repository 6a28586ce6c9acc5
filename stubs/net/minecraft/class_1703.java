// Stand-in for Minecraft's ScreenHandler, holding the slots of the player's own screen handler.
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = new class_2371<>();

    /**
     * Gives every handler the player's slots; the game's base handler starts with none.
     */
    protected class_1703(int syncId, class_1661 player) {
        field_7763 = syncId;
        class_1799[] result = {class_1799.EMPTY};
        class_1799[] grid = {class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY};
        addSlot(() -> result, 0, 154, 28);
        for (int i = 0; i < 4; i++) {
            addSlot(() -> grid, i, 98 + 18 * (i % 2), 18 + 18 * (i / 2));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(player, 39 - i, 8, 8 + 18 * i);
        }
        for (int i = 9; i < 36; i++) {
            addSlot(player, i, 8 + 18 * (i % 9), 84 + 18 * (i / 9 - 1));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(player, i, 8 + 18 * i, 142);
        }
        addSlot(player, 40, 77, 62);
    }

    private void addSlot(class_1263 inventory, int index, int x, int y) {
        class_1735 slot = new class_1735(inventory, index, x, y);
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
    }
}
