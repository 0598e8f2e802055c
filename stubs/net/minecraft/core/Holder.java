// Stand-in for Minecraft's holder.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
  public Optional<ResourceKey<T>> unwrapKey() {
    // Always present here, unlike Minecraft's direct holders.
    return Optional.of(key);
  }
}
