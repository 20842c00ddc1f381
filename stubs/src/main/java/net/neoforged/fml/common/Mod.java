// Stand-in for FML's @Mod.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
