// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (plain host replacement, see README).
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    /** Sends the abilities to the client: the LocalPlayer of the same UUID gets them. */
    @Override
    public void m_6885_() {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client == null || !client.m_20148_().equals(m_20148_())) return;
        Abilities from = m_150110_(), to = client.m_150110_();
        to.f_35934_ = from.f_35934_;
        to.f_35935_ = from.f_35935_;
        to.f_35936_ = from.f_35936_;
        to.f_35937_ = from.f_35937_;
        to.f_35938_ = from.f_35938_;
    }
}
