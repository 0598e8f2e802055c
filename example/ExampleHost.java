// The loader's part: starts the mod as a NeoForge client, runs its biome modifier on a small world.
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.brirario.oregenerationdisabler.OreGenerationDisabler;
import dev.brirario.oregenerationdisabler.OreGenerationDisablerClient;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo.BiomeInfo;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Drives the mod without a game: start wires it to a fresh bus and container, openConfigScreen
 * builds its config screen, and runWorld applies its biome modifiers to three biomes. The test
 * class calls these same methods.
 */
public class ExampleHost {
  /**
   * Kept here rather than in Registries; ore() registers into it, and a repeated id replaces the
   * earlier holder, so each runWorld call gets fresh feature holders.
   */
  private static final Registry<PlacedFeature> PLACED_FEATURES = new Registry<>("worldgen/placed_feature");

  public static void main(String[] args) {
    ModContainer container = start();
    openConfigScreen(container).lines.forEach(System.out::println);
    runWorld().forEach((biome, features) -> System.out.println(biome + ": " + features));
  }

  static ModContainer start() {
    IEventBus modBus = BusBuilder.builder().build();
    ModContainer container = new ModContainer();
    // The mod is constructed with the bus and container before the client class, and both exist
    // before the setup event is posted.
    new OreGenerationDisabler(modBus, container);
    new OreGenerationDisablerClient(container);
    // The listener class must be registered before the event is posted, or its setup handler never
    // runs and nothing is logged at startup.
    modBus.register(OreGenerationDisablerClient.class);
    modBus.post(new FMLClientSetupEvent());
    return container;
  }

  static Screen openConfigScreen(ModContainer container) {
    // The stub's getExtension gives null when nothing was registered for that class, so a factory
    // must already be registered on this container.
    return container.getExtension(IConfigScreenFactory.class).createScreen(container, null);
  }

  // The mod's biome modifier run on the game's data: each biome's remaining features.
  static Map<String, List<String>> runWorld(String... datapackModifiers) {
    // Iron has two target blocks, so listing either block id drops the whole feature. Zinc comes
    // from another namespace.
    List<Holder<PlacedFeature>> ores = List.of(ore("minecraft:ore_coal", "minecraft:coal_ore"),
        ore("minecraft:ore_iron", "minecraft:iron_ore", "minecraft:deepslate_iron_ore"),
        ore("minecraft:ore_diamond", "minecraft:diamond_ore"), ore("create:zinc_ore", "create:zinc_ore"));
    // Added under UNDERGROUND_DECORATION below, so a scan of the ore step alone leaves it.
    Holder<PlacedFeature> ruby = ore("examplemod:ruby_ore", "examplemod:ruby_ore");
    List<Holder<Biome>> biomes = Stream.of("minecraft:plains", "minecraft:desert", "minecraft:nether_wastes")
        .map(id -> Registries.BIOME.register(id, new Biome())).toList();
    // Only plains and desert are bound to the overworld tag, and each call replaces the earlier
    // binding; nether_wastes stays outside it.
    Registries.BIOME.bindTag("minecraft:is_overworld", biomes.subList(0, 2));

    // The mod's bundled modifier goes first in the list. The resource must be on the classpath, or
    // the reader gets a null stream.
    List<BiomeModifier> modifiers = new ArrayList<>(List.of(modifier(JsonParser.parseReader(new InputStreamReader(
        ExampleHost.class.getResourceAsStream("/data/oregenerationdisabler/neoforge/biome_modifier/disable_ores.json")))
        .getAsJsonObject())));
    // Extra modifiers run after the bundled one within each phase. Gson's JsonParser reads
    // leniently, so the tests' single-quoted JSON parses.
    for (String json : datapackModifiers) {
      modifiers.add(modifier(JsonParser.parseString(json).getAsJsonObject()));
    }
    Map<String, List<String>> remaining = new LinkedHashMap<>();
    for (Holder<Biome> biome : biomes) {
      // Each biome gets a fresh builder, so removals in one biome never touch another.
      BiomeInfo.Builder builder = new BiomeInfo.Builder();
      // The identity check picks nether_wastes, the third id; it gets only nether gold and none of
      // the overworld ores.
      if (biome == biomes.get(2)) {
        builder.getGenerationSettings().getFeatures(Decoration.UNDERGROUND_ORES)
            .add(ore("minecraft:ore_gold_nether", "minecraft:nether_gold_ore"));
      } else {
        builder.getGenerationSettings().getFeatures(Decoration.UNDERGROUND_ORES).addAll(ores);
        builder.getGenerationSettings().getFeatures(Decoration.UNDERGROUND_DECORATION).add(ruby);
      }
      // Every phase runs in enum order, and within a phase every modifier runs in list order.
      for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
        modifiers.forEach(modifier -> modifier.modify(biome, phase, builder));
      }
      // Features are gathered across all steps in Decoration order, so ruby
      // (UNDERGROUND_DECORATION) comes after the ores. With defaults, plains maps to
      // [examplemod:ruby_ore].
      remaining.put(biome.unwrapKey().get().location(), Stream.of(Decoration.values())
          .flatMap(step -> builder.getGenerationSettings().getFeatures(step).stream())
          .map(f -> f.unwrapKey().get().location()).toList());
    }
    // LinkedHashMap keeps the order plains, desert, nether_wastes.
    return remaining;
  }

  private static BiomeModifier modifier(JsonObject json) {
    // The type string picks the serializer codec, which then decodes the whole object. An
    // unregistered type makes getHolder throw "Unknown id: ...".
    return NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS.getHolder(json.get("type").getAsString()).value().decode(json);
  }

  private static Holder<PlacedFeature> ore(String id, String... blocks) {
    // Each block id is registered again with a new Block, replacing the earlier holder. Lookups by
    // identity, as in Block.builtInRegistryHolder, therefore find this latest registration.
    List<OreConfiguration.TargetBlockState> targets = Stream.of(blocks).map(block ->
        new OreConfiguration.TargetBlockState(new BlockState(BuiltInRegistries.BLOCK.register(block, new Block()).value()))).toList();
    return PLACED_FEATURES.register(id, new PlacedFeature(new ConfiguredFeature<>(new OreConfiguration(targets))));
  }
}
