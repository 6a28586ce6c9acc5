// Stand-in for Minecraft's Window: a real GLFW window on GLFW's null platform, 854x480 at GUI scale 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_1041 {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int SCALE = 2;

    private final long handle;

    class_1041() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Magnetic", 0, 0);
        GLFW.glfwSetCursorPos(handle, WIDTH / 2, HEIGHT / 2);
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return WIDTH;
    }

    public int method_4507() {
        return HEIGHT;
    }

    /**
     * Gives a fixed 427; the game's scaled width follows the current window size and GUI scale.
     */
    public int method_4486() {
        return WIDTH / SCALE;
    }

    public int method_4502() {
        return HEIGHT / SCALE;
    }
}
