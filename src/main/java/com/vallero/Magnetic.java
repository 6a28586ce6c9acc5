/*
 * Client entry point whose startup does one thing: it calls KeyInputHandler.init() to set up key
 * handling.
 */
package com.vallero;

import com.vallero.keybind.KeyInputHandler;

import net.fabricmc.api.ClientModInitializer;

public class Magnetic implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeyInputHandler.init();
    }
}
