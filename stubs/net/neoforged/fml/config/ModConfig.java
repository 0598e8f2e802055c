// Stand-in for FML's mod config types.
package net.neoforged.fml.config;

public class ModConfig {
  public enum Type {
    COMMON
  }
}
