// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

/**
 * As a record, two levels holding the same server compare equal, unlike Minecraft's class.
 */
public record ServerLevel(MinecraftServer server) {
    public MinecraftServer getServer() {
        return server;
    }
}
