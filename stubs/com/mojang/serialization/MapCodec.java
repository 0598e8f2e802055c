// Stand-in for Mojang's map codec.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Function;

public interface MapCodec<A> {
  A decode(JsonObject json);

  /**
   * Ignores the getter, which real codecs use for encoding.
   */
  default <O> MapCodec<A> forGetter(Function<O, A> getter) {
    return this;
  }
}
