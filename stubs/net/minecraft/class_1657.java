// Stand-in for Minecraft's PlayerEntity: its id, life, inventory and screen handler.
package net.minecraft;

public abstract class class_1657 {
    private static int nextId;

    private final int id = ++nextId;
    private final class_1661 inventory = new class_1661();
    public class_1703 field_7512 = new class_1703(0, inventory) {
    };
    public boolean alive = true;

    public int method_5628() {
        return id;
    }

    public boolean method_5805() {
        return alive;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.method_67532());
    }

    /**
     * Prints messages here, and playSound below prints only the id; the game shows and plays them
     * instead.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + message);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("playSound " + sound);
    }
}
