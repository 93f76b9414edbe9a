package com.cyronix.mralxart.dungeonecho;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The host as the tests start it: the mods loaded once, then for each test a fresh server with an
 * overworld, a new client level and one logged-in player on both sides.
 */
public class TestHost {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final LocalPlayer client;

    public TestHost() {
        ModLoader.loadMods();
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91073_ = null;
        server = new MinecraftServer();
        level = server.m_129783_();
        player = server.login("Dev");
        client = Minecraft.m_91087_().f_91074_;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            server.tick();
    }
}
