/*
 * Checks the three paths of load on the config file: a missing file is created with the defaults,
 * a partial file overrides only the keys it names, and unparsable JSON falls back to the defaults.
 */
package com.vallero.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.Test;

public class MagneticConfigTest {

    @Test
    public void settingsFileIsHonouredWrittenOrIgnored() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("magnetic.json");
        Files.deleteIfExists(file);
        // Calls load rather than get, so each call rereads the file instead of returning the
        // cached instance.
        MagneticConfig.load();
        assertTrue(Files.readString(file).contains("\"holdDelayTicks\": 5"));

        Files.writeString(file, "{\"enabled\": false, \"hotbarScanMode\": \"RIGHT_TO_LEFT\"}");
        MagneticConfig edited = MagneticConfig.load();
        assertFalse(edited.enabled);
        assertEquals(MagneticConfig.HotbarScanMode.RIGHT_TO_LEFT, edited.hotbarScanMode);
        assertEquals(5, edited.holdDelayTicks);

        Files.writeString(file, "{\"enabled\": fal");
        assertTrue(MagneticConfig.load().enabled);
    }
}
