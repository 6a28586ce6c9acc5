// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
    private static final class_3414 ARMOR_EQUIP_GENERIC = new class_3414("item.armor.equip_generic");
    public static final class_6880<class_3414> field_14883 = () -> ARMOR_EQUIP_GENERIC;
}
