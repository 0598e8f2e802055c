// Stand-in for NeoForge's deferred register.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
  private final Registry<T> registry;
  private final String namespace;
  private final List<Runnable> entries = new ArrayList<>();

  private DeferredRegister(Registry<T> registry, String namespace) {
    this.registry = registry;
    this.namespace = namespace;
  }

  public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
    return new DeferredRegister<>(registry, namespace);
  }

  public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
    String id = namespace + ":" + name;
    entries.add(() -> registry.register(id, supplier.get()));
    return new DeferredHolder<>(() -> registry.getHolder(id).value());
  }

  public void register(IEventBus modBus) {
    // Registers every entry at once and ignores the bus, where NeoForge waits for the registry
    // event.
    entries.forEach(Runnable::run);
  }
}
