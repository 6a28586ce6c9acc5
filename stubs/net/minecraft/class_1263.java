// Stand-in for Minecraft's Inventory: stacks kept in an array.
package net.minecraft;

public interface class_1263 {
    class_1799[] stacks();

    default class_1799 method_5438(int index) {
        return stacks()[index];
    }

    default void setStack(int index, class_1799 stack) {
        stacks()[index] = stack;
    }
}
