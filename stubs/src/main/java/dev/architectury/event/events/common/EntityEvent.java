// Stand-in for Architectury's EntityEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public interface EntityEvent {
    Event<LivingCheckSpawn> LIVING_CHECK_SPAWN = new Event<>(LivingCheckSpawn.class);

    interface LivingCheckSpawn {
        EventResult canSpawn(LivingEntity entity, Level world, double x, double y, double z, EntitySpawnReason type, Object spawner);
    }
}
