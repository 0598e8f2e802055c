// Stand-in for NeoForge's config screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
  public ConfigurationScreen(ModContainer container, Screen parent) {
    // Lists only "path = value" text, with no widgets.
    container.getConfigs().forEach(spec -> spec.getValues().forEach(v -> lines.add(v.getPath() + " = " + v.get())));
  }
}
