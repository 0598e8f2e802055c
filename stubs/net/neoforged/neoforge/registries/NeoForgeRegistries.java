// Stand-in for NeoForge's registries.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.neoforged.neoforge.common.world.BiomeModifier;

public class NeoForgeRegistries {
  public static class Keys {
    /**
     * A live registry here, where NeoForge's Keys holds only a key.
     */
    public static final Registry<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
        new Registry<>("neoforge/biome_modifier_serializers");
  }
}
