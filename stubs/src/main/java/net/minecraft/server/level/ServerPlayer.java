// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final GameProfile gameProfile;
    private final CompoundTag persistentData;
    private final float maxHealth;
    private float health;
    private boolean removed;

    /**
     * Max health is a fixed constructor argument here; in the game it comes from the max-health
     * attribute.
     */
    public ServerPlayer(ServerLevel level, GameProfile gameProfile, CompoundTag persistentData, float maxHealth) {
        this.level = level;
        this.gameProfile = gameProfile;
        this.persistentData = persistentData;
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public UUID getUUID() {
        return gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean isAlive() {
        return !removed && health > 0.0F;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public ServerLevel level() {
        return level;
    }
}
