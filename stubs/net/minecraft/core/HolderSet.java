// Stand-in for Minecraft's holder set.
package net.minecraft.core;

public interface HolderSet<T> {
  boolean contains(Holder<T> holder);
}
