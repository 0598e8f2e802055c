// Stand-in for Minecraft's configured feature.
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F>(FC config) {
}
