/*
 * Declares and builds the NeoForge config spec for the mod, split into a "general" section of
 * on/off switches and an "ores" section of two ID lists. The static initializer defines every
 * value between push and pop calls, so each key lands in the section opened before it, and SPEC is
 * built last, after all values exist. The helper methods read the live lists on every call and
 * turn them into normalized sets, so edits to the loaded config show up in the next check.
 */
package dev.brirario.oregenerationdisabler;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {

  /**
   * Shared builder that collects definitions in call order; it is used only inside the static
   * block and is finished once by build().
   */
  private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

  public static final ModConfigSpec.BooleanValue ENABLE_TAG_ORES;
  public static final ModConfigSpec.BooleanValue ENABLE_CONFIG_ORES;
  public static final ModConfigSpec.BooleanValue ENABLED;
  public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
  public static final ModConfigSpec.BooleanValue SCAN_ALL_GENERATION_STEPS;

  public static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_ORE_BLOCK_IDS;
  public static final ModConfigSpec.ConfigValue<List<? extends String>> FORCE_DISABLED_PLACED_FEATURE_IDS;

  public static final ModConfigSpec SPEC;

  static {
    // Opens the "general" TOML table; every define up to the matching pop() becomes a key inside
    // it.
    BUILDER.push("general");

    ENABLED = BUILDER
        .comment("If false, the mod will not disable any ore generation.")
        .define("enabled", true);

    DEBUG_LOGGING = BUILDER
        .comment("Print debug information about removed ore features to the log.")
        .define("debugLogging", false);

    // Selects whether the modifier scans one decoration step or all of them, which changes how
    // many feature lists removeIf walks per biome.
    SCAN_ALL_GENERATION_STEPS = BUILDER
        .comment(
            "If false, only UNDERGROUND_ORES step is scanned. ",
            "If true, all biome decoration steps are scanned. ",
            "Enable only if some mod generates ores outside UNDERGROUND_ORES.")
        .define("scanAllGenerationSteps", false);

    ENABLE_CONFIG_ORES = BUILDER
        .comment("Use ore list from config file.")
        .define("enableConfigOres", true);

    ENABLE_TAG_ORES = BUILDER
        .comment("Use ores from biome modifier tags.")
        .define("enableTagOres", true);

    BUILDER.pop();

    BUILDER.push("ores");

    // Entries are checked by isValidIdString when the config loads, and an empty list is accepted,
    // which with enableConfigOres leaves only tag-based and forced removals.
    DISABLED_ORE_BLOCK_IDS = BUILDER
        .comment(
            "List of ore block IDs that should not generate in the Overworld.",
            "These are BLOCK IDs, not item IDs and not placed_feature IDs.",
            "Example: minecraft:diamond_ore")
        .defineListAllowEmpty(
            "disabledOreBlockIds",
            List.of(
                "minecraft:coal_ore",
                "minecraft:deepslate_coal_ore",
                "minecraft:iron_ore",
                "minecraft:deepslate_iron_ore",
                "minecraft:copper_ore",
                "minecraft:deepslate_copper_ore",
                "minecraft:gold_ore",
                "minecraft:deepslate_gold_ore",
                "minecraft:redstone_ore",
                "minecraft:deepslate_redstone_ore",
                "minecraft:lapis_ore",
                "minecraft:deepslate_lapis_ore",
                "minecraft:diamond_ore",
                "minecraft:deepslate_diamond_ore",
                "minecraft:emerald_ore",
                "minecraft:deepslate_emerald_ore"
            ),
            Config::isValidIdString);

    // Defaults to empty, so no placed feature is force-removed until the user lists one.
    FORCE_DISABLED_PLACED_FEATURE_IDS = BUILDER
        .comment(
            "PlacedFeature IDs that should always be removed from Overworld biomes.",
            "Use this for custom generators that cannot be detected by block ID.",
            "Example: create:zinc_ore")
        .defineListAllowEmpty(
            "forceDisabledPlacedFeatureIds",
            List.of(),
            Config::isValidIdString);

    BUILDER.pop();

    // Must run after every define, because values defined after build() would not be part of SPEC.
    SPEC = BUILDER.build();
  }

  /**
   * Accepts only strings of the form namespace:path in lowercase, for example
   * "minecraft:diamond_ore" passes while "Minecraft:Diamond_Ore" or "diamond_ore" fails; the path
   * may contain slashes but the namespace may not, and non-strings are rejected.
   */
  private static boolean isValidIdString(Object value) {
    if (value instanceof String string) {
      return string.matches("[a-z0-9_.-]+:[a-z0-9_/.-]+");
    }
    return false;
  }

  /**
   * Converts the block to its registry key string, for example "minecraft:iron_ore", and compares
   * it to the normalized set, which is rebuilt on each call.
   */
  public static boolean isDisabledOreBlock(Block block) {
    String id = BuiltInRegistries.BLOCK.getKey(block).toString();
    return disabledOreBlockIds().contains(id);
  }

  public static Set<String> disabledOreBlockIds() {
    // Trims and lowercases with Locale.ROOT so the match does not depend on the system locale,
    // drops blank entries, and collapses duplicates into a set.
    return DISABLED_ORE_BLOCK_IDS.get().stream()
        .map(String::trim)
        .map(id -> id.toLowerCase(Locale.ROOT))
        .filter(id -> !id.isBlank())
        .collect(Collectors.toSet());
  }

  public static Set<String> forceDisabledPlacedFeatureIds() {
    // Same normalization as the block list, so placed feature IDs are compared in trimmed
    // lowercase form.
    return FORCE_DISABLED_PLACED_FEATURE_IDS.get().stream()
        .map(String::trim)
        .map(id -> id.toLowerCase(Locale.ROOT))
        .filter(id -> !id.isBlank())
        .collect(Collectors.toSet());
  }
}
