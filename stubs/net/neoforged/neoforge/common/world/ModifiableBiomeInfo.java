// Stand-in for NeoForge's modifiable biome info.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ModifiableBiomeInfo {
  public static class BiomeInfo {
    public static class Builder {
      private final Map<Decoration, List<Holder<PlacedFeature>>> features = new HashMap<>();

      /**
       * Returns the builder itself and models only feature lists, with no climate, effects or
       * spawns.
       */
      public Builder getGenerationSettings() {
        return this;
      }

      public List<Holder<PlacedFeature>> getFeatures(Decoration step) {
        return features.computeIfAbsent(step, s -> new ArrayList<>());
      }
    }
  }
}
