/*
 * Defines the mod's one setting, the number of server ticks to wait after login before saved
 * health is put back.
 */
package org.hp.relog_health_fix;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    public static final ModConfigSpec.IntValue RESTORE_DELAY_TICKS;
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Accepted range is 0 to Integer.MAX_VALUE; the login handler widens it to long before
        // adding it to the tick count.
        RESTORE_DELAY_TICKS = builder
                .comment(
                        "登录后恢复生命值前等待的服务器 tick 数，默认 60 tick。",
                        "Server ticks to wait before restoring health after login; default 60 ticks.")
                .defineInRange("restoreDelayTicks", 60, 0, Integer.MAX_VALUE);
        SPEC = builder.build();
    }

    private Config() {
    }
}
