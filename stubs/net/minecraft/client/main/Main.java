// Stand-in launcher for the Minecraft 26.2 client with Fabric Loader: it loads the mods named by
// fabric.mod.json, then plays the game's part from the commands on standard input (see README.md).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final PrintStream OUT =
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private static final Minecraft MC = Minecraft.getInstance();
    private static final IntegratedServer SERVER = new IntegratedServer();
    private static final LocalPlayer PLAYER = new LocalPlayer();
    private static final Map<String, RecipeType<?>> TYPES = Map.of(
            "stonecutting", RecipeType.STONECUTTING, "smithing", RecipeType.SMITHING,
            "smelting", RecipeType.SMELTING, "blasting", RecipeType.BLASTING,
            "smoking", RecipeType.SMOKING, "campfire_cooking", RecipeType.CAMPFIRE_COOKING);

    private record ServerRecipe(RecipeType<?> getType, PlacementInfo placementInfo, List<RecipeDisplay> display)
            implements Recipe<Object> {
    }

    private record ServerCraftingRecipe(CraftingBookCategory category, PlacementInfo placementInfo,
                                        List<RecipeDisplay> display) implements CraftingRecipe {
    }

    public static void main(String[] args) throws Exception {
        // Only --gameDir is read from the arguments; Minecraft's own launcher also parses account,
        // version and window options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean loaded = false;
        for (String line; (line = in.readLine()) != null; ) {
            int comment = line.indexOf('#');
            String[] words = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            // The game fills its registries before any mod starts: the script's leading item lines
            // are that content, and the mods load at the first other command.
            if (!loaded && !words[0].equals("item")) {
                loadMods();
                loaded = true;
            }
            try {
                run(words);
            } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
                OUT.println("error: " + String.join(" ", words) + ": " + e.getMessage());
            }
        }
        if (!loaded) loadMods();
    }

    /** As Fabric does: every main entrypoint, then every client entrypoint, then the mods' lang files. */
    private static void loadMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        // Mods are found only as fabric.mod.json resources on the class path, with no dependency
        // or environment checks; Fabric Loader also scans the mods folder and enforces depends.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream stream = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        for (JsonObject mod : mods) {
            // Only each mod's en_us.json is read; the game also loads the chosen language on top
            // of it.
            String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream stream = Main.class.getClassLoader().getResourceAsStream(lang)) {
                if (stream != null) Language.loadFromJson(stream);
            }
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String key) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(key)) return out;
        for (JsonElement name : all.getAsJsonArray(key)) {
            // Each entry must be a plain class name with a no-argument constructor; Fabric also
            // accepts objects naming a language adapter, and Class::field or Class::method
            // references.
            out.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return out;
    }

    private static void run(String[] a) {
        switch (a[0]) {
            case "item" -> registerItem(a);
            case "recipe" -> SERVER.getRecipeManager().add(new RecipeHolder<>(recipe(a)));
            case "book" -> PLAYER.getRecipeBook().add(new RecipeDisplayEntry(display(output(a[2])),
                    RecipeBookCategories.valueOf(a[1].toUpperCase(Locale.ROOT)), Optional.of(slots(a))));
            case "give" -> PLAYER.getInventory().add(new ItemStack(item(a[1]), count(a[2])));
            case "offhand" -> PLAYER.setOffhandItem(new ItemStack(item(a[1]), count(a[2])));
            case "join" -> MC.setWorld(PLAYER, a.length > 1 && a[1].equals("remote") ? null : SERVER);
            case "leave" -> MC.setWorld(null, null);
            case "tick" -> {
                for (int i = a.length > 1 ? count(a[1]) : 1; i > 0; i--) {
                    // Only the end-of-tick event fires; Fabric also fires START_CLIENT_TICK before
                    // each client tick.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
                }
            }
            case "press" -> press(a[1]);
            case "type" -> {
                Screen screen = screen();
                for (char c : String.join(" ", Arrays.asList(a).subList(1, a.length)).toCharArray()) screen.charTyped(c);
            }
            case "click" -> screen().mouseClicked(new MouseButtonEvent(Double.parseDouble(a[1]),
                    Double.parseDouble(a[2]), a.length > 3 && a[3].equals("right") ? 1 : 0), false);
            case "scroll" -> screen().mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                    0, Double.parseDouble(a[3]));
            case "resize" -> MC.gui.resize(count(a[1]), count(a[2]));
            case "render" -> render(a.length > 2 ? Integer.parseInt(a[1]) : 0, a.length > 2 ? Integer.parseInt(a[2]) : 0);
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    /** item ID [WORD...]: each word a data component (tool, weapon, food) or else an item tag. */
    private static void registerItem(String[] a) {
        Set<DataComponentType<?>> components = new HashSet<>();
        Set<TagKey<Item>> tags = new HashSet<>();
        for (String word : Arrays.asList(a).subList(2, a.length)) {
            switch (word) {
                case "tool" -> components.add(DataComponents.TOOL);
                case "weapon" -> components.add(DataComponents.WEAPON);
                case "food" -> components.add(DataComponents.FOOD);
                default -> tags.add(new TagKey<>(id(word)));
            }
        }
        BuiltInRegistries.ITEM.register(id(a[1]), new Item(components, tags));
    }

    private static Recipe<?> recipe(String[] a) {
        PlacementInfo placement = new PlacementInfo(slots(a));
        List<RecipeDisplay> display = List.of(display(output(a[2])));
        if (a[1].startsWith("crafting_")) {
            CraftingBookCategory category = CraftingBookCategory.valueOf(a[1].substring(9).toUpperCase(Locale.ROOT));
            return new ServerCraftingRecipe(category, placement, display);
        }
        RecipeType<?> type = TYPES.get(a[1]);
        if (type == null) throw new IllegalArgumentException("unknown recipe type " + a[1]);
        return new ServerRecipe(type, placement, display);
    }

    private static RecipeDisplay display(ItemStack output) {
        return () -> new SlotDisplay.ItemStackSlotDisplay(output);
    }

    /** OUTPUT[*N] */
    private static ItemStack output(String text) {
        String[] parts = text.split("\\*");
        return new ItemStack(item(parts[0]), parts.length > 1 ? count(parts[1]) : 1);
    }

    /** The slots from the fourth word on: items joined by |, or - for an empty slot. */
    private static List<Ingredient> slots(String[] a) {
        List<Ingredient> slots = new ArrayList<>();
        for (String slot : Arrays.asList(a).subList(3, a.length)) {
            List<Item> items = new ArrayList<>();
            if (!slot.equals("-")) for (String id : slot.split("\\|")) items.add(item(id));
            slots.add(Ingredient.of(items));
        }
        return slots;
    }

    private static void press(String key) {
        int code = switch (key) {
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> {
                if (!key.matches("[a-zA-Z]")) throw new IllegalArgumentException("unknown key " + key);
                yield GLFW.GLFW_KEY_A + Character.toLowerCase(key.charAt(0)) - 'a';
            }
        };
        if (MC.gui.screen() != null) MC.gui.screen().keyPressed(new KeyEvent(code));
        else KeyMappingHelper.press(new KeyEvent(code));
    }

    private static void render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(OUT, MC.gui.width());
        Screen screen = MC.gui.screen();
        OUT.println(screen != null ? "frame screen" : "frame hud");
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        else HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        graphics.renderDeferredElements();
    }

    private static Screen screen() {
        if (MC.gui.screen() == null) throw new IllegalStateException("no screen is open");
        return MC.gui.screen();
    }

    private static Identifier id(String text) {
        Identifier id = Identifier.tryParse(text);
        if (id == null) throw new IllegalArgumentException("invalid id " + text);
        return id;
    }

    private static Item item(String text) {
        return BuiltInRegistries.ITEM.getOptional(id(text))
                .orElseThrow(() -> new IllegalArgumentException("unknown item " + text));
    }

    private static int count(String text) {
        int n = Integer.parseInt(text);
        if (n < 1) throw new IllegalArgumentException("not a positive number: " + text);
        return n;
    }
}
