/*
 * Registers one key binding, R by default, and after every client tick tells TotemHandler whether
 * that key is held, leaving all totem handling to it.
 */
package com.vallero.keybind;

import com.vallero.TotemHandler;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public class KeyInputHandler {

    private static class_304 equipTotemKey;

    public static void init() {
        equipTotemKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.magnetic.equip_totem", GLFW.GLFW_KEY_R, "category.magnetic"));

        // TotemHandler expects one call per tick, with the key's current state.
        ClientTickEvents.END_CLIENT_TICK.register(client -> TotemHandler.onKeyState(equipTotemKey.method_1434()));
    }
}
