package com.cyronix.mralxart.arcane_abilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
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

    /** A plain living entity to hit, placed in the level. */
    public static LivingEntity foe(Level level, double x, double y, double z) {
        LivingEntity foe = new LivingEntity(EntityType.f_20532_, level) {};
        foe.m_6021_(x, y, z);
        level.m_7967_(foe);
        return foe;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            server.tick();
    }
}
