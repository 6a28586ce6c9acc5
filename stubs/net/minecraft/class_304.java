// Stand-in for Minecraft's KeyBinding: pressed or not.
package net.minecraft;

public class class_304 {
    private boolean pressed;

    /**
     * Ignores all three arguments, which the game's KeyBinding keeps.
     */
    public class_304(String translationKey, int code, String category) {
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
