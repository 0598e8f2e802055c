// Stand-in for FML's mod container.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
  private final List<ModConfigSpec> configs = new ArrayList<>();
  private final Map<Class<?>, Object> extensions = new HashMap<>();

  /**
   * Ignores the type and loads the file at once, where NeoForge loads configs at a later stage.
   */
  public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
    Path.of("config").toFile().mkdirs();
    spec.load(Path.of("config", fileName));
    configs.add(spec);
  }

  public List<ModConfigSpec> getConfigs() {
    return configs;
  }

  public <T> void registerExtensionPoint(Class<T> point, T extension) {
    extensions.put(point, extension);
  }

  public <T> T getExtension(Class<T> point) {
    return point.cast(extensions.get(point));
  }
}
