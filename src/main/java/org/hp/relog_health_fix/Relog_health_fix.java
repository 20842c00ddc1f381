/*
 * Mod entry point: registers the common config, then adds three handlers to the game event bus.
 * Logout saves health, login queues a restore, and each server post-tick applies restores that are
 * due.
 */
package org.hp.relog_health_fix;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(Relog_health_fix.MODID)
public final class Relog_health_fix {
    public static final String MODID = "relog_health_fix";

    public Relog_health_fix(IEventBus modEventBus, ModContainer modContainer) {
        // The login handler calls RESTORE_DELAY_TICKS.get(), so this spec must be registered.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class, RelogHealthEvents::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, RelogHealthEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, RelogHealthEvents::onServerTick);
    }
}
