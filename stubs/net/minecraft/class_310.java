// Stand-in for Minecraft's MinecraftClient: the player, the open screen and the window.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final class_1041 window = new class_1041();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761 = new class_636();
    public class_312 field_1729 = new class_312(window.method_4490());

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        // The game frees the cursor at the window's centre when a screen opens over the world.
        if (field_1755 == null && screen != null) {
            GLFW.glfwSetCursorPos(window.method_4490(), window.method_4480() / 2, window.method_4507() / 2);
        }
        field_1755 = screen;
        System.out.println("setScreen " + (screen == null ? "none" : screen));
    }

    public class_1041 method_22683() {
        return window;
    }
}
