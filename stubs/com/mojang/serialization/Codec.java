// Stand-in for Mojang's codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.Objects;

public interface Codec<A> {
  Codec<Boolean> BOOL = JsonElement::getAsBoolean;

  A decode(JsonElement json);

  default MapCodec<A> fieldOf(String name) {
    // A missing field throws here, where Mojang's codec returns an error result.
    return json -> decode(Objects.requireNonNull(json.get(name), () -> "Missing " + name));
  }

  default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
    return json -> json.has(name) ? decode(json.get(name)) : defaultValue;
  }
}
