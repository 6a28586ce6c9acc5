/*
 * Runs the mod through the game main and checks what a player ends up with; keys turns each
 * pattern character into one client tick, with the key held for 1 and released otherwise.
 * newPlayer replaces the client's player and puts totems at the given inventory indices (0 to 8
 * hotbar, 9 to 35 main, 40 offhand). The client and the config are shared by all tests, so
 * defaults restores every setting and closes any screen before each test, while a setting a test
 * changes stays in force for its later steps.
 */
package com.vallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import com.vallero.config.MagneticConfig;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the mod as the game joins it: loaded from fabric.mod.json, ticked through END_CLIENT_TICK.
 */
public class MagneticTest {

    private static final class_310 CLIENT = class_310.method_1551();
    private final MagneticConfig config = MagneticConfig.get();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private class_746 player;

    @BeforeClass
    public static void loadMod() throws Exception {
        Main.loadMod();
    }

    @Before
    public void defaults() throws Exception {
        MagneticConfig defaults = new MagneticConfig();
        // getFields sees only public fields, which here are exactly the settings, so the private
        // static Gson and instance are left alone.
        for (Field field : MagneticConfig.class.getFields()) {
            field.set(config, field.get(defaults));
        }
        CLIENT.method_1507(null);
        System.setOut(new PrintStream(out, true));
    }

    private class_1661 newPlayer(int... totems) {
        player = new class_746();
        CLIENT.field_1724 = player;
        for (int index : totems) {
            player.method_31548().setStack(index, new class_1799(class_1802.field_8288));
        }
        return player.method_31548();
    }

    private static void keys(String pattern) {
        for (char key : pattern.toCharArray()) {
            Main.tick(key == '1');
        }
    }

    private static boolean totemAt(class_1661 inventory, int index) {
        return inventory.method_5438(index).method_31574(class_1802.field_8288);
    }

    private static boolean inventoryOpen() {
        return CLIENT.field_1755 instanceof class_490;
    }

    @Test
    public void tapSwapsHotbarTotemIntoOffhand() {
        newPlayer(0);
        keys("10");
        assertTrue(totemAt(player.method_31548(), 40));
        assertFalse(totemAt(player.method_31548(), 0));

        // RIGHT_TO_LEFT with totems at 2 and 7 takes 7.
        config.hotbarScanMode = MagneticConfig.HotbarScanMode.RIGHT_TO_LEFT;
        class_1661 inventory = newPlayer(2, 7);
        keys("10");
        assertTrue(totemAt(inventory, 2) && !totemAt(inventory, 7));

        // ENTIRE_HOTBAR with 7 selected also takes 7 and leaves 2.
        config.hotbarScanMode = MagneticConfig.HotbarScanMode.ENTIRE_HOTBAR;
        inventory = newPlayer(2, 7);
        inventory.method_61496(7);
        keys("10");
        assertTrue(totemAt(inventory, 2) && !totemAt(inventory, 7));

        config.hotbarScanMode = MagneticConfig.HotbarScanMode.LEFT_TO_RIGHT;
        // With doubleHand on and the only totem at 4, the selected slot ends at 4 and the offhand
        // still gets the totem.
        config.doubleHand = true;
        inventory = newPlayer(4);
        keys("10");
        assertEquals(4, inventory.method_67532());
        assertTrue(totemAt(inventory, 40));
    }

    @Test
    public void tapWithoutHotbarTotemUsesInventory() {
        config.crosshairAssistEnabled = false;
        class_1661 inventory = newPlayer(20);
        // With no hotbar totem, a tap opens the inventory; three released ticks bring the totem to
        // the offhand while the screen stays open, and one more tick closes it.
        keys("10");
        assertTrue(inventoryOpen());
        keys("000");
        assertTrue(totemAt(inventory, 40) && inventoryOpen());
        keys("0");
        assertFalse(inventoryOpen());

        newPlayer();
        // With no totem at all, the screen opens, stays for four released ticks, and closes on the
        // fifth with the No totem found message.
        keys("10000");
        assertTrue(inventoryOpen());
        keys("0");
        assertFalse(inventoryOpen());
        assertTrue(out.toString().contains("action bar: §cNo totem found"));
    }

    @Test
    public void holdKeepsTotemInHand() {
        config.crosshairAssistEnabled = false;
        class_1661 inventory = newPlayer(20, 21);
        // When the key is held from the first tick, four ticks are too few and the fifth equips;
        // the default holdDelayTicks is 5.
        keys("1111");
        assertFalse(totemAt(inventory, 40));
        keys("1");
        assertTrue(totemAt(inventory, 40));
        inventory.setStack(40, class_1799.EMPTY);
        keys("111111");
        assertTrue(totemAt(inventory, 40));

        // A totem in a slot of another inventory, here the crafting grid, is not taken.
        inventory = newPlayer(5);
        // Handler slot 1 is the first crafting cell, which is index 0 of its own array.
        player.field_7512.field_7761.get(1).field_7871.setStack(0, new class_1799(class_1802.field_8288));
        keys("11111");
        assertTrue(totemAt(inventory, 40) && !totemAt(inventory, 5));

        inventory = newPlayer(0);
        // When the key is released on the fifth tick, before the hold delay ran out, the hotbar
        // totem goes in on that release.
        keys("1111");
        assertFalse(totemAt(inventory, 40));
        keys("0");
        assertTrue(totemAt(inventory, 40));

        inventory = newPlayer(20);
        // With a shield in the offhand and hotbar 3 selected, holding moves the totem into slot 3
        // instead.
        inventory.setStack(40, new class_1799(new class_1792("shield")));
        inventory.method_61496(3);
        keys("11111");
        assertTrue(totemAt(inventory, 3));

        inventory = newPlayer(20);
        inventory.setStack(40, new class_1799(new class_1792("shield")));
        inventory.setStack(0, new class_1799(new class_1792("sword")));
        keys("1111111111");
        assertTrue(totemAt(inventory, 20));

        // An assist slower than the hold delay still clicks.
        config.crosshairAssistEnabled = true;
        // A speed of 10 is twice the hold delay of 5, and fifteen held ticks are enough for the
        // glide and the click.
        config.crosshairSpeedTicks = 10;
        inventory = newPlayer(20);
        keys("111111111111111");
        assertTrue(totemAt(inventory, 40));
    }

    @Test
    public void assistGlidesCursorOntoSlotBeforeClick() {
        class_1661 inventory = newPlayer(9);
        keys("100");
        // From the window centre (427, 240) to slot 9's centre: GUI (141, 129), window (282, 258).
        keys("0");
        // The eased fraction after one fifth of the default five-tick glide, through 3t² − 2t³, is
        // 0.04 × 2.6 = 0.104, so x ≈ 427 − 145 × 0.104 ≈ 411.9 and y ≈ 240 + 18 × 0.104 ≈ 241.9.
        double t = 0.2 * 0.2 * (3 - 2 * 0.2);
        assertEquals(427 + (282 - 427) * t, CLIENT.field_1729.method_1603(), 1);
        assertEquals(240 + (258 - 240) * t, CLIENT.field_1729.method_1604(), 1);
        // Three more ticks do not swap yet; the fifth glide tick lands on the slot centre, clicks
        // and closes the screen.
        keys("000");
        assertFalse(totemAt(inventory, 40));
        keys("0");
        assertEquals(282, CLIENT.field_1729.method_1603(), 1);
        assertEquals(258, CLIENT.field_1729.method_1604(), 1);
        assertTrue(totemAt(inventory, 40));
        assertFalse(inventoryOpen());
    }

    @Test
    public void equipShowsMessageAndPlaysSound() {
        config.crosshairAssistEnabled = false;
        newPlayer(9);
        keys("100");
        assertTrue(out.toString().contains("action bar: Totem equipped\nplaySound item.armor.equip_generic"));

        config.showMessages = false;
        config.playSound = false;
        out.reset();
        newPlayer(9);
        keys("100");
        // With both settings off, the click still happens, but no action bar or playSound line is
        // printed.
        assertTrue(out.toString().contains("clickSlot"));
        assertFalse(out.toString().contains("action bar") || out.toString().contains("playSound"));
    }

    @Test
    public void disabledModLeavesPlayersInventoryOpen() {
        config.enabled = false;
        class_1661 inventory = newPlayer(0);
        CLIENT.method_1507(new class_490(player));
        keys("1000");
        assertTrue(inventoryOpen());
        assertFalse(totemAt(inventory, 40));
    }

    @Test
    public void deathOrNewPlayerResetsState() {
        class_1661 inventory = newPlayer(9);
        keys("1000");
        assertTrue(inventoryOpen());
        // When the player dies with the inventory open, the screen closes within five released
        // ticks and no totem moves.
        player.alive = false;
        keys("00000");
        assertFalse(inventoryOpen());
        assertFalse(totemAt(inventory, 40));

        config.crosshairAssistEnabled = false;
        newPlayer();
        // Three held ticks with an empty player do not carry over, so the new player needs five
        // more held ticks.
        keys("111");
        inventory = newPlayer(20);
        keys("1111");
        assertFalse(totemAt(inventory, 40));
        keys("1");
        assertTrue(totemAt(inventory, 40));
    }
}
