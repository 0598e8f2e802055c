// Stand-in for Minecraft's registry codecs.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

public class RegistryCodecs {
  public static <T> Codec<HolderSet<T>> homogeneousList(Registry<T> registry) {
    return json -> {
      List<Holder<T>> holders = new ArrayList<>();
      for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
        String id = element.getAsString();
        holders.addAll(id.startsWith("#") ? registry.getTag(id.substring(1)) : List.of(registry.getHolder(id)));
      }
      // Unknown ids throw here instead of giving a codec error.
      return holders::contains;
    };
  }
}
