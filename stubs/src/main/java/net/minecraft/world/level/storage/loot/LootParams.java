// Stand-in for Minecraft's LootParams (and the loot context rolled with them).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public class LootParams {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() { return level; }

    /**
     * A key that was not set gives null here, where the game's getParameter throws.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParameter(ContextKey<T> key) { return (T) params.get(key); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        public <T> Builder withOptionalParameter(ContextKey<T> key, T value) {
            if (value != null) params.put(key, value);
            return this;
        }

        /**
         * Luck is dropped here, while the game keeps it for luck-scaled loot.
         */
        public Builder withLuck(float luck) {
            return this;
        }

        /**
         * Unlike the game, keys outside the set are not rejected.
         */
        public LootParams create(ContextKeySet required) {
            for (ContextKey<?> key : required.required()) {
                if (!params.containsKey(key)) throw new IllegalArgumentException("Missing loot parameter " + key.name());
            }
            return new LootParams(level, new HashMap<>(params));
        }
    }
}
