// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import net.minecraft.util.context.ContextKeySet;

public class LootContextParamSets {
    /**
     * Lists only the required keys, while the game's set also allows the attacker keys.
     */
    public static final ContextKeySet ENTITY = new ContextKeySet(Set.of(LootContextParams.THIS_ENTITY,
            LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE));
}
