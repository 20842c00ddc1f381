/*
 * Keeps a player's health across a relog. On logout, health goes into the player's persistent data
 * under one key. On login, a valid saved value is queued in a map keyed by player UUID, with a
 * target server tick. Each server post-tick applies every queued entry whose tick has arrived,
 * then clears the key. A logout before that tick drops the queued entry.
 */
package org.hp.relog_health_fix;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public final class RelogHealthEvents {
    /**
     * Persistent-data key shared by all three handlers; its presence at login is what triggers a
     * restore.
     */
    private static final String SAVED_HEALTH_KEY = "relog_health_fix_saved_health";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Plain HashMap shared by the handlers, keyed by player UUID so each player has at most one
     * queued restore.
     */
    private static final Map<UUID, PendingRestore> PENDING_RESTORES = new HashMap<>();

    private RelogHealthEvents() {
    }

    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Logout drops any pending restore, so a player object that has left is never healed
            // by a later tick. Its health is kept unless the player now has less.
            PendingRestore pendingRestore = PENDING_RESTORES.remove(player.getUUID());

            CompoundTag persistentData = player.getPersistentData();
            // Example: a queued restore of 8.0 and a current health of 20.0 store 8.0, so an
            // unapplied restore is not replaced by full health.
            float health = pendingRestore == null ? player.getHealth() : Math.min(pendingRestore.health(), player.getHealth());

            // NaN, infinite, zero and negative values are never stored, so a later login only sees
            // a usable value.
            if (Float.isFinite(health) && health > 0.0F) {
                persistentData.putFloat(SAVED_HEALTH_KEY, health);
                LOGGER.debug("Stored logout health for {}: {}", player.getGameProfile().name(), health);
            } else {
                persistentData.remove(SAVED_HEALTH_KEY);
                LOGGER.debug("Skipped storing non-positive health for {}", player.getGameProfile().name());
            }
        }
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag persistentData = player.getPersistentData();
            if (!persistentData.contains(SAVED_HEALTH_KEY)) {
                return;
            }

            // A key whose value is NaN, infinite or not positive is removed here, so it is not
            // checked again on later logins.
            float savedHealth = persistentData.getFloatOr(SAVED_HEALTH_KEY, 0.0F);
            if (!Float.isFinite(savedHealth) || savedHealth <= 0.0F) {
                persistentData.remove(SAVED_HEALTH_KEY);
                LOGGER.warn("Removed invalid saved health for {}", player.getGameProfile().name());
                return;
            }

            MinecraftServer server = player.level().getServer();
            int delayTicks = Config.RESTORE_DELAY_TICKS.get();
            // Example: tick 1000 with the default delay of 60 gives 1060, and the restore runs on
            // the first post-tick whose count is at least 1060.
            long executeAt = server.getTickCount() + (long) delayTicks;
            // put replaces any earlier entry for the same UUID, so only the latest login's restore
            // is kept.
            PENDING_RESTORES.put(player.getUUID(), new PendingRestore(server, player, savedHealth, executeAt));
            LOGGER.debug("Scheduled health restore for {} in {} ticks", player.getGameProfile().name(), delayTicks);
        }
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        long currentTick = server.getTickCount();
        Iterator<Map.Entry<UUID, PendingRestore>> iterator = PENDING_RESTORES.entrySet().iterator();

        while (iterator.hasNext()) {
            PendingRestore pendingRestore = iterator.next().getValue();
            // Entries recorded against a different server object stay queued and are not touched
            // by this server's ticks.
            if (pendingRestore.server() != server || pendingRestore.executeAt() > currentTick) {
                continue;
            }

            // Removing through the iterator avoids a ConcurrentModificationException, and it
            // happens before any checks so each entry is handled at most once.
            iterator.remove();
            ServerPlayer player = pendingRestore.player();
            CompoundTag persistentData = player.getPersistentData();

            if (player.isRemoved() || !player.isAlive()) {
                persistentData.remove(SAVED_HEALTH_KEY);
                LOGGER.debug("Skipped health restore for removed or dead player {}", player.getGameProfile().name());
                continue;
            }

            // setHealth limits the value to the range 0 to max health, so reading it back shows
            // any clamping, for example saved 30 with max 20 gives 20 and a warning.
            player.setHealth(pendingRestore.health());
            float appliedHealth = player.getHealth();
            persistentData.remove(SAVED_HEALTH_KEY);
            if (Float.compare(appliedHealth, pendingRestore.health()) != 0) {
                LOGGER.warn(
                        "Health restore was clamped for {}: requested {}, applied {}, max {}",
                        player.getGameProfile().name(),
                        pendingRestore.health(),
                        appliedHealth,
                        player.getMaxHealth());
            } else {
                LOGGER.info("Restored health for {}: {}", player.getGameProfile().name(), appliedHealth);
            }
        }
    }

    /**
     * Holds what the tick handler needs: the server the restore belongs to, the player object, the
     * health to apply and the target tick.
     */
    private record PendingRestore(MinecraftServer server, ServerPlayer player, float health, long executeAt) {
    }
}
