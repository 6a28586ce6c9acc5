/*
 * Holds the mod's settings as public fields that Gson writes to and reads from magnetic.json in
 * the Fabric config directory. get builds one shared instance on its first call and returns that
 * same object afterwards, so every caller sees changes to its fields, while edits to the file
 * after that first call are not picked up. A key missing from the file keeps its field
 * initialiser, because Gson creates the object through the no-argument constructor and only
 * overwrites the fields it finds.
 */
package com.vallero.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

public class MagneticConfig {

    public enum HotbarScanMode {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        ENTIRE_HOTBAR
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static MagneticConfig instance = null;

    public boolean enabled = true;
    public int holdDelayTicks = 5;
    public boolean doubleHand = false;
    public int tapInventoryOpenTicks = 3;
    public int tapInventoryCloseDelayTicks = 2;
    public boolean showMessages = true;
    public boolean playSound = true;
    public boolean crosshairAssistEnabled = true;
    public int crosshairSpeedTicks = 5;
    public boolean searchHotbarFirst = false;
    public HotbarScanMode hotbarScanMode = HotbarScanMode.LEFT_TO_RIGHT;

    /**
     * Loads magnetic.json from the config dir on the first call.
     */
    public static MagneticConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Writes the defaults when the file is missing, so a user can edit it. A file that can't be
     * read or parsed leaves the defaults.
     */
    static MagneticConfig load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("magnetic.json");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(new MagneticConfig()));
            }
            // fromJson returns null for a file that is empty or only whitespace, hence the null
            // check.
            MagneticConfig config = GSON.fromJson(Files.readString(file), MagneticConfig.class);
            return config != null ? config : new MagneticConfig();
        } catch (IOException | JsonParseException e) {
            return new MagneticConfig();
        }
    }
}
