// Stand-in for Minecraft's killed-by-player loot condition: passes when LAST_DAMAGE_PLAYER is set.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootItemKilledByPlayerCondition {
    public static LootItemCondition.Builder killedByPlayer() {
        return () -> params -> params.getParameter(LootContextParams.LAST_DAMAGE_PLAYER) != null;
    }
}
