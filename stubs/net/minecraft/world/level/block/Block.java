// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Block {
  public Holder<Block> builtInRegistryHolder() {
    // Found by scanning the registry, so an unregistered block throws here.
    return BuiltInRegistries.BLOCK.getHolder(BuiltInRegistries.BLOCK.getKey(this));
  }
}
