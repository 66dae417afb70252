// Stand-in for Minecraft's EntityType: a few vanilla mob types with their id, category and max health.
package net.minecraft.world.entity;

import dev.architectury.event.events.common.EntityEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record EntityType(Identifier id, MobCategory getCategory, float maxHealth) {
    public static final EntityType PLAYER = of("player", MobCategory.MISC, 20);
    public static final EntityType ITEM = of("item", MobCategory.MISC, 0);
    public static final EntityType ZOMBIE = of("zombie", MobCategory.MONSTER, 20);
    public static final EntityType SKELETON = of("skeleton", MobCategory.MONSTER, 20);
    public static final EntityType SLIME = of("slime", MobCategory.MONSTER, 16);
    public static final EntityType ENDER_DRAGON = of("ender_dragon", MobCategory.MONSTER, 200);
    public static final EntityType COW = of("cow", MobCategory.CREATURE, 10);

    private static EntityType of(String name, MobCategory category, float maxHealth) {
        return new EntityType(Identifier.withDefaultNamespace(name), category, maxHealth);
    }

    /** Spawns a mob unless a LIVING_CHECK_SPAWN listener refuses it; returns null when refused. */
    public LivingEntity spawn(ServerLevel level, Vec3 pos, EntitySpawnReason reason) {
        // No finalizeSpawn step runs, so mobs skip the spawn-time setup Minecraft gives them.
        LivingEntity entity = new LivingEntity(this, level);
        entity.setPos(pos);
        if (EntityEvent.LIVING_CHECK_SPAWN.invoker().canSpawn(entity, level, pos.x(), pos.y(), pos.z(), reason, null).isFalse()) {
            return null;
        }
        level.addFreshEntity(entity);
        return entity;
    }
}
