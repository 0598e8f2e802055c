// Stand-in for Minecraft's registry, with tags.
package net.minecraft.core;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
  private final String name;
  private final Map<String, Holder<T>> holders = new HashMap<>();
  private final Map<String, List<Holder<T>>> tags = new HashMap<>();

  public Registry(String name) {
    this.name = name;
  }

  /**
   * Re-registering an id here replaces the holder, where Minecraft's registries reject duplicate
   * keys.
   */
  public Holder<T> register(String id, T value) {
    holders.put(id, new Holder<>(new ResourceKey<>(id), value));
    return holders.get(id);
  }

  public Holder<T> getHolder(String id) {
    return Objects.requireNonNull(holders.get(id), () -> "Unknown id: " + id);
  }

  public String getKey(T value) {
    return holders.values().stream().filter(h -> h.value() == value)
        .findAny().map(h -> h.key().location()).orElse(null);
  }

  public void bindTag(String tag, List<Holder<T>> values) {
    tags.put(tag, values);
  }

  /**
   * Reads classpath tag files again on every call; "replace" and nested tag entries are not
   * handled, unlike Minecraft.
   */
  public List<Holder<T>> getTag(String tag) {
    List<Holder<T>> values = new ArrayList<>(tags.getOrDefault(tag, List.of()));
    String path = "data/" + tag.replace(":", "/tags/" + name + "/") + ".json";
    try {
      for (URL url : Collections.list(Registry.class.getClassLoader().getResources(path))) {
        JsonParser.parseReader(new InputStreamReader(url.openStream())).getAsJsonObject().getAsJsonArray("values")
            .forEach(value -> values.add(getHolder(value.getAsString())));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return values;
  }
}
