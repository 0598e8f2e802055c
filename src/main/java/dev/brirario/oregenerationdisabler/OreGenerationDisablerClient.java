/*
 * Provides the client-only entry point, which runs only on the client distribution. Its
 * constructor registers a config screen factory for the mod, and its static setup listener, found
 * through the event bus subscriber annotation, logs two lines when client setup fires.
 */
package dev.brirario.oregenerationdisabler;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = OreGenerationDisabler.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = OreGenerationDisabler.MODID, value = Dist.CLIENT)
public class OreGenerationDisablerClient {
    public OreGenerationDisablerClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Logs a fixed greeting and then the current user's name taken from the running Minecraft
     * client instance.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        OreGenerationDisabler.LOGGER.info("HELLO FROM CLIENT SETUP");
        OreGenerationDisabler.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
