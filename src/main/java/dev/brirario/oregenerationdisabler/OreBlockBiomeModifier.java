/*
 * Removes ore generation from biomes as a NeoForge biome modifier that is decoded from data files
 * through CODEC, with a biome set, a block set and an optional debug flag. During the REMOVE
 * phase, modify filters the feature list of UNDERGROUND_ORES, or of every decoration step, with
 * removeIf; each placed feature is judged first by whether its ID is in the force-disabled config
 * list and then by whether any of its configured features is an ore configuration targeting a
 * disabled block. A block counts as disabled if it is in this modifier's block set or in the
 * config list, each source gated by its own switch. Verdicts are kept in two static identity-keyed
 * caches shared by all instances and cleared whenever a different modifier instance runs.
 */
package dev.brirario.oregenerationdisabler;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record OreBlockBiomeModifier(
    HolderSet<Biome> biomes,
    HolderSet<Block> blocks,
    boolean debug
) implements BiomeModifier {

    /**
     * Static state that decides when the shared caches must be reset; lastModifier is compared by
     * reference, not equality.
     */
    private static boolean lastConfigState = false;
    private static OreBlockBiomeModifier lastModifier;

    /**
     * Decodes "biomes" and "blocks" as holder sets from the Biome and Block registries, and
     * "debug" as an optional boolean that defaults to false when omitted.
     */
    public static final MapCodec<OreBlockBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(
            Biome.LIST_CODEC.fieldOf("biomes")
                .forGetter(OreBlockBiomeModifier::biomes),
            RegistryCodecs.homogeneousList(Registries.BLOCK)
                .fieldOf("blocks")
                .forGetter(OreBlockBiomeModifier::blocks),
            Codec.BOOL.optionalFieldOf("debug", false)
                .forGetter(OreBlockBiomeModifier::debug)
        ).apply(instance, OreBlockBiomeModifier::new)
    );

    // Identity-based caches so each placed feature is inspected only once while the same modifier runs.
    private static final Set<PlacedFeature> CHECKED_FEATURE_CACHE =
        Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Always a subset of CHECKED_FEATURE_CACHE: a feature is added here only after it has been
     * checked and judged removable.
     */
    private static final Set<PlacedFeature> DISABLED_FEATURE_CACHE =
        Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public void modify(
        Holder<Biome> biome,
        Phase phase,
        ModifiableBiomeInfo.BiomeInfo.Builder builder
    ) {
        // Removal is done only in the REMOVE phase; all other phases leave the biome untouched.
        if (phase != Phase.REMOVE) {
            return;
        }

        if (!Config.ENABLED.get()) {
            return;
        }

        // Verdicts depend on this instance's block set, so the caches are cleared when another
        // modifier instance takes over; without this, one modifier's verdicts would be reused for
        // another's blocks.
        if (lastConfigState != Config.ENABLED.get() || lastModifier != this) {
            CHECKED_FEATURE_CACHE.clear();
            DISABLED_FEATURE_CACHE.clear();
            lastConfigState = Config.ENABLED.get();
            lastModifier = this;
        }

        // The biome filter comes after the cache check, so a skipped biome still counts as this
        // modifier having run.
        if (!biomes.contains(biome)) {
            return;
        }

        int totalRemoved = 0;

        if (Config.SCAN_ALL_GENERATION_STEPS.get()) {
            for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
                List<Holder<PlacedFeature>> features =
                    builder.getGenerationSettings().getFeatures(step);

                int before = features.size();

                // removeIf edits the builder's feature list in place, which is what takes the
                // features out of the biome.
                features.removeIf(this::shouldRemovePlacedFeatureCached);

                // The count is a size difference, for example 12 features before and 9 after gives
                // 3 removed for this step.
                int removed = before - features.size();
                totalRemoved += removed;

                if (isDebug() && removed > 0) {
                    OreGenerationDisabler.LOGGER.info(
                        "[Ore Generation Disabler] Removed {} feature(s) from step {}",
                        removed,
                        step
                    );
                }
            }
        } else {
            List<Holder<PlacedFeature>> features =
                builder.getGenerationSettings()
                    .getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES);

            int before = features.size();

            features.removeIf(this::shouldRemovePlacedFeatureCached);

            totalRemoved = before - features.size();

            if (isDebug() && totalRemoved > 0) {
                OreGenerationDisabler.LOGGER.info(
                    "[Ore Generation Disabler] Removed {} ore feature(s) from step UNDERGROUND_ORES",
                    totalRemoved
                );
            }
        }
    }

    private boolean shouldRemovePlacedFeatureCached(
        Holder<PlacedFeature> holder
    ) {
        // The caches key on the PlacedFeature object itself, so different holders that resolve to
        // the same object share one verdict.
        PlacedFeature placedFeature = holder.value();

        // A checked feature returns its stored verdict: present in DISABLED_FEATURE_CACHE means
        // remove, absent means keep.
        if (CHECKED_FEATURE_CACHE.contains(placedFeature)) {
            return DISABLED_FEATURE_CACHE.contains(placedFeature);
        }

        boolean shouldRemove = shouldRemovePlacedFeature(holder);

        CHECKED_FEATURE_CACHE.add(placedFeature);

        if (shouldRemove) {
            DISABLED_FEATURE_CACHE.add(placedFeature);
        }

        return shouldRemove;
    }

    private boolean isForcedDisabledPlacedFeature(
        Holder<PlacedFeature> placedFeatureHolder
    ) {
        // A holder without a registry key yields an empty ID, which cannot match because blank
        // entries are filtered out of the config set.
        String featureId = placedFeatureHolder.unwrapKey()
            .map(key -> key.location().toString())
            .orElse("");

        boolean forced =
            Config.forceDisabledPlacedFeatureIds().contains(featureId);

        if (forced && isDebug()) {
            OreGenerationDisabler.LOGGER.info(
                "[Ore Generation Disabler] Force disabled placed feature: {}",
                featureId
            );
        }

        return forced;
    }

    private boolean shouldRemovePlacedFeature(
        Holder<PlacedFeature> placedFeatureHolder
    ) {
        // Any exception while inspecting a feature leads to keeping it, and the failure is logged
        // only when debug output is on.
        try {
            if (isForcedDisabledPlacedFeature(placedFeatureHolder)) {
                return true;
            }

            // The forced-ID check runs first, so a listed feature is removed even if none of its
            // configured features targets a disabled block.
            return placedFeatureHolder.value().getFeatures()
                .anyMatch(this::configuredFeatureUsesDisabledOre);
        } catch (Exception e) {
            if (isDebug()) {
                OreGenerationDisabler.LOGGER.warn(
                    "[Ore Generation Disabler] Failed to inspect placed feature",
                    e
                );
            }
            return false;
        }
    }

    private boolean isDisabledBlock(Block block) {
        // Each source is gated by its own switch and either one suffices; with both switches off
        // no block matches and only forced IDs can remove features.
        boolean fromTag =
            Config.ENABLE_TAG_ORES.get() &&
                blocks.contains(block.builtInRegistryHolder());

        boolean fromConfig =
            Config.ENABLE_CONFIG_ORES.get() &&
                Config.isDisabledOreBlock(block);

        return fromTag || fromConfig;
    }

    private boolean configuredFeatureUsesDisabledOre(
        ConfiguredFeature<?, ?> configuredFeature
    ) {
        // Only features whose config is an OreConfiguration are matched by block; any other
        // feature type can be removed only through its forced placed feature ID.
        if (configuredFeature.config() instanceof OreConfiguration oreConfiguration) {
            for (OreConfiguration.TargetBlockState target :
                oreConfiguration.targetStates) {

                // The first disabled target ends the search, so a feature targeting both
                // "minecraft:iron_ore" and "minecraft:deepslate_iron_ore" is removed if either one
                // is disabled.
                Block block = target.state.getBlock();

                if (isDisabledBlock(block)) {
                    if (isDebug()) {
                        OreGenerationDisabler.LOGGER.info(
                            "[Ore Generation Disabler] Matched OreConfiguration block: {}",
                            BuiltInRegistries.BLOCK.getKey(block)
                        );
                    }
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isDebug() {
        // Debug output turns on when either this modifier's own flag or the global config switch
        // is set.
        return this.debug || Config.DEBUG_LOGGING.get();
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        // Returns the codec through the registered holder, so it can be resolved only after the
        // serializer registry has been populated.
        return OreGenerationDisabler.ORE_BLOCK_BIOME_MODIFIER.get();
    }
}
