/*
 * Checks the mod's ore removal end to end through ExampleHost. The mod is started once for the
 * class with stderr captured. Each test writes a TOML string to a temp file, loads it into the
 * shared Config.SPEC and runs the small world, sometimes with extra modifier JSON. Keys left out
 * of the TOML fall back to their defaults through the spec's correction, so each test sets only
 * what it changes, and each load overwrites the last. Assertions compare the feature ids left in
 * each biome, in generation-step order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.brirario.oregenerationdisabler.Config;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import net.neoforged.fml.ModContainer;
import org.junit.BeforeClass;
import org.junit.Test;

// The test tag adds create:zinc_ore and examplemod:ruby_ore (outside UNDERGROUND_ORES).
public class OreGenerationDisablerTest {
  private static final String DIAMOND = "minecraft:ore_diamond";
  private static final String RUBY = "examplemod:ruby_ore";
  private static ModContainer container;
  private static String startLog;

  @BeforeClass
  public static void startMod() throws Exception {
    // Runs once per class, and start posts the client setup event, so its log output is kept here
    // for clientSetupLogsTheUser.
    startLog = stderrOf(() -> container = ExampleHost.start());
  }

  private Map<String, List<String>> run(String toml, String... datapackModifiers) throws Exception {
    // Each call uses a new temp file, so nothing carries over on disk. Loading also writes the
    // corrected values back into that file.
    Config.SPEC.load(Files.writeString(Files.createTempFile("common", ".toml"), toml));
    return ExampleHost.runWorld(datapackModifiers);
  }

  private void assertPlains(String toml, String... features) throws Exception {
    assertEquals(List.of(features), run(toml).get("minecraft:plains"));
  }

  /**
   * The previous stream is restored in finally, so a throwing action doesn't leave System.err
   * redirected.
   */
  private static String stderrOf(Callable<?> action) throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out));
    try {
      action.call();
    } finally {
      System.setErr(err);
    }
    return out.toString();
  }

  @Test
  public void defaultsRemoveListedAndTaggedOresFromOverworldOnly() throws Exception {
    assertEquals(Map.of("minecraft:plains", List.of(RUBY), "minecraft:desert", List.of(RUBY),
        "minecraft:nether_wastes", List.of("minecraft:ore_gold_nether")), run(""));
  }

  @Test
  public void blockIdListDropsInvalidEntriesAndMatchesAnyTarget() throws Exception {
    // Trace: the deepslate id drops ore_iron through its second target. The uppercase entry is
    // filtered out, so coal stays. Diamond is no longer listed, and zinc still goes by tag.
    assertPlains("[ores]\ndisabledOreBlockIds = ['minecraft:deepslate_iron_ore', 'MINECRAFT:COAL_ORE']",
        "minecraft:ore_coal", DIAMOND, RUBY);
  }

  @Test
  public void tagOresOffKeepsTaggedOres() throws Exception {
    // The default ids remove coal, iron and diamond; zinc stays because tag removal is off.
    assertPlains("[general]\nenableTagOres = false", "create:zinc_ore", RUBY);
  }

  @Test
  public void forcedPlacedFeatureGoesEvenWithConfigOresOff() throws Exception {
    // The forced id removes diamond even though config ids are off, and zinc still goes by tag.
    assertPlains("[general]\nenableConfigOres = false\n[ores]\nforceDisabledPlacedFeatureIds = ['" + DIAMOND + "']",
        "minecraft:ore_coal", "minecraft:ore_iron", RUBY);
  }

  @Test
  public void eachModifierRemovesItsOwnBlocks() throws Exception {
    assertFalse(run("[ores]\ndisabledOreBlockIds = []", "{'type': 'oregenerationdisabler:ore_block_biome_modifier', "
        + "'biomes': 'minecraft:plains', 'blocks': 'minecraft:diamond_ore'}").get("minecraft:plains").contains(DIAMOND));
  }

  @Test
  public void scanAllGenerationStepsReachesOresOutsideUndergroundOres() throws Exception {
    // The expected list is empty: ruby, outside UNDERGROUND_ORES, goes too.
    assertPlains("[general]\nscanAllGenerationSteps = true");
  }

  @Test
  public void disabledModRemovesNothing() throws Exception {
    assertPlains("[general]\nenabled = false",
        "minecraft:ore_coal", "minecraft:ore_iron", DIAMOND, "create:zinc_ore", RUBY);
  }

  @Test
  public void debugLoggingReportsRemovals() throws Exception {
    String log = stderrOf(() -> run("[general]\ndebugLogging = true"));
    // The 4 is coal, iron, diamond and zinc from one overworld biome's ore step.
    assertTrue(log, log.contains("Removed 4 ore feature(s) from step UNDERGROUND_ORES"));
  }

  @Test
  public void clientSetupLogsTheUser() {
    assertTrue(startLog, startLog.contains("MINECRAFT NAME >> " + System.getProperty("user.name")));
  }

  @Test
  public void configScreenListsLoadedValues() throws Exception {
    run("[general]\nenabled = false");
    assertTrue(ExampleHost.openConfigScreen(container).lines.contains("general.enabled = false"));
  }
}
