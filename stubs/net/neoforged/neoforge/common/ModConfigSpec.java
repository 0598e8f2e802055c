// Stand-in for NeoForge's config spec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public class ModConfigSpec {
  private final List<ConfigValue<?>> values;

  private ModConfigSpec(List<ConfigValue<?>> values) {
    this.values = values;
  }

  public List<ConfigValue<?>> getValues() {
    return values;
  }

  public void load(Path file) {
    // Fires no ModConfigEvent, unlike NeoForge, which posts a loading event on the mod bus.
    try (FileConfig config = FileConfig.builder(file).preserveInsertionOrder().sync().build()) {
      config.load();
      values.forEach(value -> value.load(config));
      config.save();
    }
  }

  public static class Builder {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private String prefix = "";

    public Builder push(String name) {
      prefix += name + ".";
      return this;
    }

    public Builder pop() {
      prefix = prefix.replaceFirst("[^.]+\\.$", "");
      return this;
    }

    /**
     * Discards the text, where NeoForge writes comments into the config file.
     */
    public Builder comment(String... comment) {
      return this;
    }

    public BooleanValue define(String name, boolean defaultValue) {
      return add(name, new BooleanValue(raw -> raw instanceof Boolean b ? b : defaultValue));
    }

    @SuppressWarnings("unchecked")
    public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
        String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
      return add(name, new ConfigValue<>(raw -> raw instanceof List<?> list
          ? (List<T>) list.stream().filter(elementValidator).toList() : defaultValue));
    }

    public ModConfigSpec build() {
      return new ModConfigSpec(values);
    }

    private <V extends ConfigValue<?>> V add(String name, V value) {
      value.path = prefix + name;
      values.add(value);
      return value;
    }
  }

  public static class ConfigValue<T> {
    private final Function<Object, T> correct;
    String path;
    private T value;

    ConfigValue(Function<Object, T> correct) {
      this.correct = correct;
    }

    public String getPath() {
      return path;
    }

    public T get() {
      return Objects.requireNonNull(value, () -> "Config not loaded: " + path);
    }

    void load(Config config) {
      value = correct.apply(config.get(path));
      config.set(path, value);
    }
  }

  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(Function<Object, Boolean> correct) {
      super(correct);
    }
  }
}
