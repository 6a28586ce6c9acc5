// Stand-in for Minecraft's ItemStack: one item, or none when empty.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);

    /**
     * Holds no count; the game's stacks also carry one.
     */
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_7960() {
        return item == null;
    }

    @Override
    public String toString() {
        return item == null ? "empty" : item.toString();
    }
}
