/*
 * Turns a key's pressed state, passed to onKeyState once per call (each call counts as one tick),
 * into moving a totem (class_1802.field_8288) into an empty hand. A short tap either swaps a
 * hotbar totem straight to the offhand or opens a class_490 screen and runs a TapVisualTask.
 * Holding past holdDelayTicks makes tryEquip retry with a cooldown. tryEquip either clicks at once
 * or starts an AssistTask that glides the cursor to the slot before clicking. All state is static
 * and shared by these paths, and resetTransientState clears it when the player entity id changes,
 * method_5805 is false or the mod is disabled.
 */
package com.vallero;

import com.vallero.config.MagneticConfig;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;

public class TotemHandler {

    /**
     * Passed as the button of a class_1713.field_7791 click to send the clicked slot to the
     * offhand; the main-hand path passes the selected hotbar index in this position instead.
     */
    private static final int OFFHAND_SWAP_BUTTON = 40;
    /**
     * Size of the class_490 panel in GUI units; startAssist centres it in the scaled window to
     * find slot positions, so these must match the drawn panel.
     */
    private static final int INVENTORY_WIDTH = 176;
    private static final int INVENTORY_HEIGHT = 166;

    /**
     * Key state from the previous call; a change from true to false without holdMode counts as a
     * tap.
     */
    private static boolean wasDown = false;
    private static boolean holdMode = false;
    private static int holdTicks = 0;
    private static int holdRetryCooldown = 0;
    private static AssistTask assistTask = null;
    private static TapVisualTask tapVisualTask = null;
    /**
     * Starts at Integer.MIN_VALUE, so the first enabled call normally sees a new id and resets.
     */
    private static int lastPlayerEntityId = Integer.MIN_VALUE;

    private enum EquipTarget {
        NONE,
        OFFHAND,
        MAINHAND
    }

    /**
     * One pending cursor glide. Start and target are in scaled GUI coordinates, and progress
     * counts calls up to totalTicks, after which the click for slotId and target is made.
     */
    private static final class AssistTask {
        private final int slotId;
        private final EquipTarget target;
        private final double startX;
        private final double startY;
        private final double targetX;
        private final double targetY;
        private final int totalTicks;
        private int progress;

        private AssistTask(int slotId, EquipTarget target, double startX, double startY, double targetX,
                double targetY, int totalTicks) {
            this.slotId = slotId;
            this.target = target;
            this.startX = startX;
            this.startY = startY;
            this.targetX = targetX;
            this.targetY = targetY;
            this.totalTicks = totalTicks;
            this.progress = 0;
        }
    }

    /**
     * Keeps the screen opened by a tap shown for at least minOpenTicks and until the equip flow
     * ends, then for closeDelayTicks more calls; equipAttempted makes tryEquip run once per task.
     */
    private static final class TapVisualTask {
        private final int minOpenTicks;
        private final int closeDelayTicks;
        private int ticksOpen;
        private int closeDelayCounter;
        private boolean equipAttempted;
        private boolean equipStarted;

        private TapVisualTask(int minOpenTicks, int closeDelayTicks) {
            this.minOpenTicks = minOpenTicks;
            this.closeDelayTicks = closeDelayTicks;
            this.ticksOpen = 0;
            this.closeDelayCounter = 0;
            this.equipAttempted = false;
            this.equipStarted = false;
        }
    }

    public static void onKeyState(boolean pressed) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !MagneticConfig.get().enabled) {
            // A disabled mod closes only an inventory that its own tasks opened.
            resetTransientState(client, client.field_1724 == null || assistTask != null || tapVisualTask != null);
            return;
        }

        // A different entity id drops tasks tied to the old player and closes any class_490 screen
        // before anything else runs.
        if (client.field_1724.method_5628() != lastPlayerEntityId) {
            resetTransientState(client, true);
            lastPlayerEntityId = client.field_1724.method_5628();
        }

        if (!client.field_1724.method_5805()) {
            resetTransientState(client, true);
            return;
        }

        // Both tasks advance on every call, pressed or not, so a glide or a tap screen still
        // finishes after the key is released.
        tickAssist(client);
        tickTapVisual(client);

        if (pressed && !wasDown) {
            holdTicks = 0;
            holdMode = false;
        }

        if (pressed) {
            holdTicks++;
            // A delay below 1 is clamped to 1. With holdDelayTicks 5, presses of 1 to 4 calls act
            // as taps and the fifth call turns on hold mode; with 0 or 1, hold mode starts on the
            // first pressed call, so quickEquip is never reached.
            if (!holdMode && holdTicks >= Math.max(1, MagneticConfig.get().holdDelayTicks)) {
                holdMode = true;
            }

            if (holdMode) {
                holdEquip(client);
            }
        } else {
            // Release makes a tap only if hold mode never started; releasing a hold just clears
            // the counters.
            if (wasDown && !holdMode) {
                quickEquip(client);
            }
            holdMode = false;
            holdTicks = 0;
            holdRetryCooldown = 0;
        }

        wasDown = pressed;
    }

    /**
     * With doubleHand, method_61496 gets the hotbar index first; the offhand swap follows only if
     * the offhand lacks a totem. With no hotbar totem, the tap falls back to the screen path,
     * which searches the main inventory too.
     */
    private static void quickEquip(class_310 client) {
        int hotbarTotemIndex = findHotbarTotemIndex(client);
        if (hotbarTotemIndex != -1) {
            if (MagneticConfig.get().doubleHand) {
                client.field_1724.method_31548().method_61496(hotbarTotemIndex);
            }

            if (!client.field_1724.method_6079().method_31574(class_1802.field_8288)) {
                equipHotbarTotemToOffhand(client, hotbarTotemIndex);
            }
            return;
        }

        startTapVisualEquip(client);
    }

    /**
     * Does nothing while a tap task runs or while the cooldown counts down. After a started equip
     * it waits holdDelayTicks calls (at least 1); after a failure such as no totem found, it waits
     * 8 calls, which also spaces out the message.
     */
    private static void holdEquip(class_310 client) {
        if (tapVisualTask != null) {
            return;
        }

        if (holdRetryCooldown > 0) {
            holdRetryCooldown--;
            return;
        }

        // A running assist is left to finish its click, not restarted.
        EquipTarget target = pickTargetHand(client);
        if (target == EquipTarget.NONE || hasTotemInTarget(client, target) || assistTask != null) {
            return;
        }

        boolean started = tryEquip(client);
        holdRetryCooldown = started ? Math.max(1, MagneticConfig.get().holdDelayTicks) : 8;
    }

    /**
     * Clamps negative config values to 0; the equip itself is tried on the next tickTapVisual
     * call, not here.
     */
    private static void startTapVisualEquip(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        if (!(client.field_1755 instanceof class_490)) {
            client.method_1507(new class_490(client.field_1724));
        }

        tapVisualTask = new TapVisualTask(
                Math.max(0, MagneticConfig.get().tapInventoryOpenTicks),
                Math.max(0, MagneticConfig.get().tapInventoryCloseDelayTicks));
    }

    private static void tickTapVisual(class_310 client) {
        if (tapVisualTask == null || client.field_1724 == null) {
            return;
        }

        // If anything else closed the screen, both tasks are dropped, which also cancels a pending
        // glide.
        if (!(client.field_1755 instanceof class_490)) {
            tapVisualTask = null;
            assistTask = null;
            return;
        }

        tapVisualTask.ticksOpen++;

        // If this starts an assist, tickAssist (run earlier in onKeyState) later makes the click,
        // closes the screen and clears this task itself.
        if (!tapVisualTask.equipAttempted) {
            tapVisualTask.equipAttempted = true;
            tapVisualTask.equipStarted = tryEquip(client);
        }

        boolean hasAssistInProgress = assistTask != null;
        boolean equipFlowFinished = tapVisualTask.equipAttempted && !hasAssistInProgress;
        // Example with minOpenTicks 3, closeDelayTicks 2 and an immediate click: calls 1 and 2
        // wait, call 3 sets the counter to 1, call 4 reaches 2 and closes. With closeDelayTicks 0
        // it would close on call 3.
        boolean canCloseByState = tapVisualTask.ticksOpen >= tapVisualTask.minOpenTicks && equipFlowFinished;
        // Close the inventory anyway once it has been open for 40 ticks
        boolean forceCloseTimeout = tapVisualTask.ticksOpen >= 40;

        if (canCloseByState || forceCloseTimeout) {
            tapVisualTask.closeDelayCounter++;
            if (tapVisualTask.closeDelayCounter >= tapVisualTask.closeDelayTicks) {
                if (client.field_1755 instanceof class_490) {
                    client.method_1507(null);
                }
                tapVisualTask = null;
            }
        } else {
            // The counter restarts whenever neither condition holds, so the delay counts
            // consecutive qualifying calls.
            tapVisualTask.closeDelayCounter = 0;
        }
    }

    /**
     * Returns true both when nothing needs doing (no empty hand, or the target already holds a
     * totem) and when a click or glide was started. Returns false only when the player or
     * field_1761 is null or no totem slot is found, so callers read true as done or under way.
     */
    private static boolean tryEquip(class_310 client) {
        if (client.field_1724 == null || client.field_1761 == null) {
            return false;
        }

        EquipTarget target = pickTargetHand(client);
        if (target == EquipTarget.NONE || hasTotemInTarget(client, target)) {
            return true;
        }

        int slotId = findFirstTotemSlotId(client);
        if (slotId == -1) {
            if (MagneticConfig.get().showMessages) {
                client.field_1724.method_7353(class_2561.method_43470("§cNo totem found"), true);
            }
            return false;
        }

        if (MagneticConfig.get().crosshairAssistEnabled) {
            startAssist(client, slotId, target);
            return true;
        }

        performEquipClick(client, slotId, target);
        return true;
    }

    /**
     * Both clicks are class_1713.field_7791 clicks on slotId in field_7512, using its field_7763.
     * The offhand uses button 40; the main hand uses the selected hotbar index, swapping the totem
     * into that hotbar slot. Message and sound follow whatever the click's outcome.
     */
    private static void performEquipClick(class_310 client, int slotId, EquipTarget target) {
        class_1703 handler = client.field_1724.field_7512;
        if (target == EquipTarget.OFFHAND) {
            client.field_1761.method_2906(handler.field_7763, slotId, OFFHAND_SWAP_BUTTON,
                    class_1713.field_7791, client.field_1724);
        } else {
            int selectedHotbar = client.field_1724.method_31548().method_67532();
            client.field_1761.method_2906(handler.field_7763, slotId, selectedHotbar,
                    class_1713.field_7791, client.field_1724);
        }

        if (MagneticConfig.get().showMessages) {
            client.field_1724.method_7353(class_2561.method_43471("message.magnetic.totem_equipped"), true);
        }

        if (MagneticConfig.get().playSound) {
            client.field_1724.method_5783(class_3417.field_14883.comp_349(), 1.0F, 1.0F);
        }
    }

    /**
     * Opens class_490 first so the slot coordinates match the panel being drawn; if slotId is not
     * in the handler, no task is made and nothing is clicked.
     */
    private static void startAssist(class_310 client, int slotId, EquipTarget target) {
        if (!(client.field_1755 instanceof class_490)) {
            client.method_1507(new class_490(client.field_1724));
        }

        class_1735 targetSlot = getSlotById(client.field_1724.field_7512, slotId);
        if (targetSlot == null) {
            return;
        }

        // Example: a scaled window of 480 by 270 gives left (480-176)/2 = 152 and top (270-166)/2
        // = 52; a slot with field_7873 8 gives target x 152+8+8 = 168, the middle of a 16-unit
        // slot.
        int left = (client.method_22683().method_4486() - INVENTORY_WIDTH) / 2;
        int top = (client.method_22683().method_4502() - INVENTORY_HEIGHT) / 2;
        double targetX = left + targetSlot.field_7873 + 8.0D;
        double targetY = top + targetSlot.field_7872 + 8.0D;

        // Convert the cursor position from window pixels to scaled GUI coordinates
        double startX = (client.field_1729.method_1603() * client.method_22683().method_4486())
                / client.method_22683().method_4480();
        double startY = (client.field_1729.method_1604() * client.method_22683().method_4502())
                / client.method_22683().method_4507();

        // A negative crosshairSpeedTicks becomes 0, which tickAssist treats as an instant jump and
        // click on its first call.
        assistTask = new AssistTask(slotId, target, startX, startY, targetX, targetY,
                Math.max(0, MagneticConfig.get().crosshairSpeedTicks));
    }

    private static void tickAssist(class_310 client) {
        if (assistTask == null || client.field_1724 == null || client.field_1761 == null) {
            return;
        }

        // Reopens class_490 if it was closed during the glide, so the click is made with that
        // screen shown.
        if (!(client.field_1755 instanceof class_490)) {
            client.method_1507(new class_490(client.field_1724));
        }

        assistTask.progress++;
        // Example: totalTicks 4 gives t of 0.25, 0.5, 0.75, 1 and smoothT of 0.156, 0.5, 0.844, 1;
        // the click happens on the call where t reaches 1.
        double t = assistTask.totalTicks <= 0 ? 1.0D : Math.min(1.0D, (double) assistTask.progress / assistTask.totalTicks);
        // Smoothstep easing of the cursor movement
        double smoothT = t * t * (3.0D - 2.0D * t);

        double x = assistTask.startX + (assistTask.targetX - assistTask.startX) * smoothT;
        double y = assistTask.startY + (assistTask.targetY - assistTask.startY) * smoothT;

        // Scales back from GUI coordinates to window pixels, the inverse of the conversion in
        // startAssist.
        GLFW.glfwSetCursorPos(client.method_22683().method_4490(),
                x * client.method_22683().method_4480() / client.method_22683().method_4486(),
                y * client.method_22683().method_4507() / client.method_22683().method_4502());

        if (t < 1.0D) {
            return;
        }

        // After the click the screen is closed and both tasks are cleared, ending a tap task that
        // was waiting on this glide.
        performEquipClick(client, assistTask.slotId, assistTask.target);
        if (client.field_1755 instanceof class_490) {
            client.method_1507(null);
        }

        tapVisualTask = null;
        assistTask = null;
    }

    /**
     * Returns a handler slot id, not an inventory index. It keeps the first hotbar match (indices
     * 0-8) and the first main-inventory match (9-35) among the player's inventory slots. Other
     * indices, and container or crafting slots, are ignored.
     */
    private static int findFirstTotemSlotId(class_310 client) {
        class_1703 handler = client.field_1724.field_7512;
        int hotbarSlot = -1;
        int mainSlot = -1;

        for (class_1735 slot : handler.field_7761) {
            if (!(slot.field_7871 instanceof class_1661) || !slot.method_7677().method_31574(class_1802.field_8288)) {
                continue;
            }

            int invIndex = slot.method_34266();
            if (invIndex >= 0 && invIndex <= 8 && hotbarSlot == -1) {
                hotbarSlot = slot.field_7874;
            } else if (invIndex >= 9 && invIndex <= 35 && mainSlot == -1) {
                mainSlot = slot.field_7874;
            }
        }

        // searchHotbarFirst picks which of the two matches wins; -1 comes back only when neither
        // range holds a totem.
        if (MagneticConfig.get().searchHotbarFirst) {
            return hotbarSlot != -1 ? hotbarSlot : mainSlot;
        }
        return mainSlot != -1 ? mainSlot : hotbarSlot;
    }

    /**
     * Linear search on field_7874; returns null when the handler has no slot with that id.
     */
    private static class_1735 getSlotById(class_1703 handler, int slotId) {
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7874 == slotId) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Prefers the offhand when both hands are empty, and gives NONE when both hold something, so
     * no held item is swapped out.
     */
    private static EquipTarget pickTargetHand(class_310 client) {
        boolean offhandEmpty = client.field_1724.method_6079().method_7960();
        boolean mainhandEmpty = client.field_1724.method_6047().method_7960();

        if (offhandEmpty) {
            return EquipTarget.OFFHAND;
        }
        if (mainhandEmpty) {
            return EquipTarget.MAINHAND;
        }
        return EquipTarget.NONE;
    }

    private static boolean hasTotemInTarget(class_310 client, EquipTarget target) {
        if (target == EquipTarget.OFFHAND) {
            return client.field_1724.method_6079().method_31574(class_1802.field_8288);
        }
        if (target == EquipTarget.MAINHAND) {
            return client.field_1724.method_6047().method_31574(class_1802.field_8288);
        }
        return false;
    }

    /**
     * True if any of inventory indices 0 to 8 holds a totem.
     */
    private static boolean hotbarHasTotem(class_310 client) {
        for (int i = 0; i < 9; i++) {
            if (client.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8288)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an inventory index from 0 to 8, or -1. RIGHT_TO_LEFT scans from 8 down to 0;
     * ENTIRE_HOTBAR checks the selected slot first, then left to right; any other mode scans left
     * to right.
     */
    private static int findHotbarTotemIndex(class_310 client) {
        MagneticConfig.HotbarScanMode mode = MagneticConfig.get().hotbarScanMode;

        if (mode == MagneticConfig.HotbarScanMode.RIGHT_TO_LEFT) {
            for (int i = 8; i >= 0; i--) {
                if (client.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8288)) {
                    return i;
                }
            }
            return -1;
        }

        if (mode == MagneticConfig.HotbarScanMode.ENTIRE_HOTBAR) {
            int selected = client.field_1724.method_31548().method_67532();
            if (client.field_1724.method_31548().method_5438(selected).method_31574(class_1802.field_8288)) {
                return selected;
            }

            for (int i = 0; i < 9; i++) {
                if (client.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8288)) {
                    return i;
                }
            }
            return -1;
        }

        for (int i = 0; i < 9; i++) {
            if (client.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8288)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used by quickEquip: maps the hotbar index to its handler slot id and swaps it into the
     * offhand with button 40, without the message or sound of performEquipClick.
     */
    private static void equipHotbarTotemToOffhand(class_310 client, int hotbarIndex) {
        if (client.field_1724 == null || client.field_1761 == null) {
            return;
        }

        int slotId = findSlotIdByInventoryIndex(client.field_1724.field_7512, hotbarIndex);
        if (slotId == -1) {
            return;
        }

        client.field_1761.method_2906(client.field_1724.field_7512.field_7763, slotId, OFFHAND_SWAP_BUTTON,
                class_1713.field_7791, client.field_1724);
    }

    /**
     * Clicks need the handler slot id, so the inventory index is mapped to it. Only slots of the
     * player's inventory match, not the crafting slots that share its low indices. Returns -1 when
     * no such slot has that index.
     */
    private static int findSlotIdByInventoryIndex(class_1703 handler, int inventoryIndex) {
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 instanceof class_1661 && slot.method_34266() == inventoryIndex) {
                return slot.field_7874;
            }
        }
        return -1;
    }

    /**
     * Clears every static field except lastPlayerEntityId, which onKeyState sets after its own
     * reset. The screen is closed only when asked and only if it is a class_490, so other screens
     * stay open.
     */
    private static void resetTransientState(class_310 client, boolean closeInventory) {
        holdMode = false;
        wasDown = false;
        holdTicks = 0;
        holdRetryCooldown = 0;
        assistTask = null;
        tapVisualTask = null;

        if (closeInventory && client != null && client.field_1755 instanceof class_490) {
            client.method_1507(null);
        }
    }
}
