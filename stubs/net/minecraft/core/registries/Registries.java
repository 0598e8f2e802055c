// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/**
 * Holds live registries, where Minecraft's Registries holds only keys.
 */
public class Registries {
  public static final Registry<Block> BLOCK = new Registry<>("block");
  public static final Registry<Biome> BIOME = new Registry<>("worldgen/biome");
}
