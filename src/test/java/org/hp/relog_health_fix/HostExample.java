/*
 * Runs the mod outside the game. It builds Relog_health_fix with a fresh bus and container, then
 * takes each name:health[:max] argument in turn: the player joins, relogs and the server ticks for
 * the restore delay. For each argument it prints health at logout, on return and after those
 * ticks. join, relog and tick post login, logout and server-tick events on NeoForge.EVENT_BUS, and
 * the tests reuse these three helpers.
 */
package org.hp.relog_health_fix;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// Plays the host for the README's example; each argument is name:health[:max].
public final class HostExample {
    public static void main(String[] args) {
        new Relog_health_fix(BusBuilder.builder().build(), new ModContainer());
        int delay = Integer.getInteger("restoreDelayTicks", Config.RESTORE_DELAY_TICKS.get());
        // Integer.getInteger falls back to the configured value when the property is missing or
        // not a number. Writing the result back makes the mod use the same delay as the tick count
        // run below.
        Config.RESTORE_DELAY_TICKS.set(delay);
        MinecraftServer server = new MinecraftServer();
        for (String arg : args) {
            String[] parts = arg.split(":");
            ServerPlayer player = join(server, parts[0], Float.parseFloat(parts[1]));
            // With no third part the returning player's max is 40; a missing health part throws.
            ServerPlayer back = relog(player, parts.length > 2 ? Float.parseFloat(parts[2]) : 40.0F);
            // Both readings are taken before ticking, so the return figure is the health before
            // any restore.
            String line = parts[0] + ": logout " + player.getHealth() + ", return " + back.getHealth();
            tick(server, delay);
            System.out.println(line + ", after " + delay + " ticks " + back.getHealth());
        }
    }

    static ServerPlayer join(MinecraftServer server, String name, float health) {
        ServerPlayer player = new ServerPlayer(new ServerLevel(server), new GameProfile(UUID.randomUUID(), name), new CompoundTag(), 40.0F);
        // Login is posted while the player is still at full max, before health drops to the
        // requested value.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        player.setHealth(health);
        return player;
    }

    static ServerPlayer relog(ServerPlayer player, float maxOnReturn) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove();
        // The returning player shares the level, the profile (and so the UUID) and the same
        // persistent-data tag object, so whatever logout stored there is seen by the next login.
        ServerPlayer back = new ServerPlayer(player.level(), player.getGameProfile(), player.getPersistentData(), maxOnReturn);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
        return back;
    }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
