/*
 * Checks the relog restore through the HostExample helpers and the stubs. The mod is built once,
 * with a container that records the type under which Config.SPEC is registered. NeoForge.EVENT_BUS
 * and the Config values are static, so every test shares them, and the test that changes the delay
 * sets it back to 60.
 */
package org.hp.relog_health_fix;

import static org.hp.relog_health_fix.HostExample.join;
import static org.hp.relog_health_fix.HostExample.relog;
import static org.hp.relog_health_fix.HostExample.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RelogHealthFixTest {
    private static final String KEY = "relog_health_fix_saved_health";
    private static ModConfig.Type registeredType;

    @BeforeAll
    static void load() {
        new Relog_health_fix(BusBuilder.builder().build(), new ModContainer() {
            @Override
            public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
                // Any other spec resets the record to null, so the assertion also fails unless
                // Config.SPEC is the last spec registered.
                registeredType = spec == Config.SPEC ? type : null;
            }
        });
    }

    @Test
    void relogRestoresHealthAfterDelayOnOwnServer() {
        assertEquals(ModConfig.Type.COMMON, registeredType);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer back = relog(join(server, "a", 33.0F), 40.0F);
        // Ticks on another server don't count toward the delay. On its own server, health is still
        // 40 after 59 ticks, and the 60th tick restores 33 and clears the saved key.
        tick(new MinecraftServer(), 61);
        tick(server, 59);
        assertEquals(40.0F, back.getHealth());
        tick(server, 1);
        assertEquals(33.0F, back.getHealth());
        assertFalse(back.getPersistentData().contains(KEY));
    }

    @Test
    void delayIsReadAtEachLogin() {
        MinecraftServer server = new MinecraftServer();
        Config.RESTORE_DELAY_TICKS.set(0);
        ServerPlayer back = relog(join(server, "a", 33.0F), 40.0F);
        // The delay is raised after login, yet one tick still restores, so the value read at login
        // is the one used.
        Config.RESTORE_DELAY_TICKS.set(60);
        tick(server, 1);
        assertEquals(33.0F, back.getHealth());
    }

    @Test
    void invalidHealthIsNeverRestored() {
        ServerPlayer player = join(new MinecraftServer(), "a", 0.0F);
        player.getPersistentData().putFloat(KEY, 30.0F);
        // The player logs out at 0 health over a planted 30, and after the relog no key is left;
        // NaN and negative values written straight into the tag are also dropped at login.
        ServerPlayer back = relog(player, 40.0F);
        assertFalse(back.getPersistentData().contains(KEY));
        for (float saved : new float[] {Float.NaN, -5.0F}) {
            back.getPersistentData().putFloat(KEY, saved);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(back));
            assertFalse(back.getPersistentData().contains(KEY));
        }
    }

    @Test
    void deadOrLoggedOutPlayerIsNotHealed() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer dead = relog(join(server, "a", 30.0F), 40.0F);
        dead.setHealth(0.0F);
        // b is never removed, so isAlive stays true and only the second logout keeps it from
        // healing. Its saved value stays 30, not the 40 it had at that logout.
        ServerPlayer left = relog(join(server, "b", 30.0F), 40.0F);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(left));
        tick(server, 60);
        assertEquals(0.0F, dead.getHealth());
        assertFalse(dead.getPersistentData().contains(KEY));
        assertEquals(40.0F, left.getHealth());
        assertEquals(30.0F, left.getPersistentData().getFloatOr(KEY, 0.0F));
    }
}
