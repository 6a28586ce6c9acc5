// Stand-in for Minecraft's ClientPlayerInteractionManager: a swap click done on the spot.
package net.minecraft;

public class class_636 {
    /**
     * syncId and action are ignored here, whereas the game sends the click to the server.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        System.out.println("clickSlot slot " + slotId + " button " + button);
        class_1735 slot = player.field_7512.field_7761.get(slotId);
        class_1799 stack = slot.method_7677();
        slot.field_7871.setStack(slot.method_34266(), player.method_31548().method_5438(button));
        player.method_31548().setStack(button, stack);
    }
}
