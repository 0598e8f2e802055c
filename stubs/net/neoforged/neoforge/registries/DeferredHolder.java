// Stand-in for NeoForge's deferred holder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> {
  private final Supplier<R> value;

  DeferredHolder(Supplier<R> value) {
    this.value = value;
  }

  @SuppressWarnings("unchecked")
  public T get() {
    return (T) value.get();
  }
}
