// Stand-in for Minecraft's ore configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;
import net.minecraft.world.level.block.state.BlockState;

public class OreConfiguration {
  public final List<TargetBlockState> targetStates;

  public OreConfiguration(List<TargetBlockState> targetStates) {
    this.targetStates = targetStates;
  }

  /**
   * Holds only the state, where Minecraft's version also has a RuleTest target.
   */
  public static class TargetBlockState {
    public final BlockState state;

    public TargetBlockState(BlockState state) {
      this.state = state;
    }
  }
}
