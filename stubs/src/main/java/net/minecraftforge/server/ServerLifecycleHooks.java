// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks (plain host replacement, see README).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
    /** Stand-in helper: a new MinecraftServer makes itself current. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
