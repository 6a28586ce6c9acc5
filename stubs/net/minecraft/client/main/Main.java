// Stand-in for the game's main: loads the mod that fabric.mod.json names, as Fabric Loader does, then
// runs one client tick per character of a key pattern, 1 with the mod's key held and 0 released.
// Usage: <pattern> [index=item]... [selected=N]
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_746;

public class Main {
    private static int tick;
    private static double cursorX;
    private static double cursorY;

    public static void main(String[] args) throws Exception {
        loadMod();
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        class_1661 inventory = client.field_1724.method_31548();
        cursorX = client.field_1729.method_1603();
        cursorY = client.field_1729.method_1604();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if (pair[0].equals("selected")) {
                inventory.method_61496(Integer.parseInt(pair[1]));
            } else {
                class_1792 item = pair[1].equals("totem_of_undying") ? class_1802.field_8288 : new class_1792(pair[1]);
                inventory.setStack(Integer.parseInt(pair[0]), new class_1799(item));
            }
        }

        for (char key : args[0].toCharArray()) {
            tick(key == '1');
        }

        System.out.println("main hand: " + client.field_1724.method_6047());
        System.out.println("offhand: " + client.field_1724.method_6079());
        StringBuilder totems = new StringBuilder("totems at:");
        for (int i = 0; i <= 40; i++) {
            if (inventory.method_5438(i).method_31574(class_1802.field_8288)) {
                totems.append(' ').append(i);
            }
        }
        System.out.println(totems);
    }

    public static void loadMod() throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                .forEach(entry -> class_5250.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        // Runs only the first client entrypoint; Fabric Loader runs every one listed.
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
    }

    private static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Sets every registered binding to one state per tick; in the game, each binding follows its
     * own key.
     */
    public static void tick(boolean keyHeld) {
        System.out.println("tick " + ++tick + (keyHeld ? ": key held" : ": key released"));
        KeyBindingHelper.BINDINGS.forEach(binding -> binding.method_23481(keyHeld));
        class_310 client = class_310.method_1551();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1729.method_1603() != cursorX || client.field_1729.method_1604() != cursorY) {
            cursorX = client.field_1729.method_1603();
            cursorY = client.field_1729.method_1604();
            System.out.println("cursor " + cursorX + ", " + cursorY);
        }
    }
}
