// Stand-in for Minecraft's placed feature.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class PlacedFeature {
  private final ConfiguredFeature<?, ?> feature;

  public PlacedFeature(ConfiguredFeature<?, ?> feature) {
    this.feature = feature;
  }

  /**
   * Yields only the direct feature, where Minecraft's version also yields nested ones.
   */
  public Stream<ConfiguredFeature<?, ?>> getFeatures() {
    return Stream.of(feature);
  }
}
