// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType type;
    protected Level level;
    private Vec3 position = Vec3.ZERO;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }

    public EntityType getType() { return type; }

    public String getEncodeId() { return type.id().toString(); }

    public Vec3 position() { return position; }

    public void setPos(Vec3 position) { this.position = position; }

    public Set<String> entityTags() { return tags; }

    public boolean addTag(String tag) { return tags.add(tag); }

    /**
     * Gives the literal type id, not the translated type name or custom name as in Minecraft.
     */
    public Component getName() { return Component.literal(getEncodeId()); }

    public Component getDisplayName() { return getName(); }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removalReason != null; }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        // No pickup delay is set, so it can be picked up at once, unlike Minecraft's default
        // delay.
        ItemEntity entity = new ItemEntity(level, position, stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
