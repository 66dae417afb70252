// Stand-in for Minecraft's LivingEntity: health, death and its drops.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** Stands in for the looting enchantment on the entity's weapon. */
    public int lootingLevel;
    private boolean dead;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    public float getMaxHealth() { return getType().maxHealth(); }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (!level().isClientSide()) dropEquipment();
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }

    protected void dropEquipment() { }

    /** The pickup animation: nothing to show here. */
    public void take(Entity entity, int amount) { }
}
