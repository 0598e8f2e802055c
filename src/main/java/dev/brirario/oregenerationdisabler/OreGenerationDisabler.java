/*
 * Serves as the mod's main entry point: it creates a deferred register for biome modifier
 * serializers, adds CODEC to it as "ore_block_biome_modifier" so data files can reference the
 * modifier type, and in the constructor attaches that register to the mod event bus and registers
 * Config.SPEC as the COMMON config file. LOGGER is shared with the other classes for all of their
 * output.
 */
package dev.brirario.oregenerationdisabler;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(OreGenerationDisabler.MODID)
public class OreGenerationDisabler {
    public static final String MODID = "oregenerationdisabler";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);

    /**
     * The holder is bound to OreBlockBiomeModifier.CODEC once the register fires on the mod bus,
     * and OreBlockBiomeModifier.codec() reads it back from here.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<OreBlockBiomeModifier>> ORE_BLOCK_BIOME_MODIFIER =
            BIOME_MODIFIER_SERIALIZERS.register("ore_block_biome_modifier", () -> OreBlockBiomeModifier.CODEC);

    public OreGenerationDisabler(IEventBus modEventBus, ModContainer modContainer) {
        // Without attaching the register to the mod bus the holder is never bound and codec() has
        // nothing to return.
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
        // The spec is loaded from the named TOML file, and its values are what the Config getters
        // read at runtime.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "oregenerationdisabler-common.toml");
        LOGGER.info("Ore Generation Disabler loaded");
    }
}
