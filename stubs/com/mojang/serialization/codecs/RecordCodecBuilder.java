// Stand-in for Mojang's record codec builder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder {
  public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
    return builder.apply(new Instance<>());
  }

  public interface Function3<A, B, C, R> {
    R apply(A a, B b, C c);
  }

  public static class Instance<O> {
    /**
     * Supports only three-field groups and decodes each field in order, with no encoding.
     */
    public <A, B, C> BiFunction<Instance<O>, Function3<A, B, C, O>, MapCodec<O>> group(
        MapCodec<A> a, MapCodec<B> b, MapCodec<C> c) {
      return (instance, constructor) -> json -> constructor.apply(a.decode(json), b.decode(json), c.decode(json));
    }
  }
}
