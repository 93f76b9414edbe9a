// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain host replacement, see README): levels, players, commands.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketQueue;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final CommandSourceStack console = new CommandSourceStack(this, null, 4);

    /** Creates the overworld, becomes the current server and lets mods register their commands. */
    public MinecraftServer() {
        ServerLifecycleHooks.setCurrentServer(this);
        m_129880_(Level.f_46428_);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** The level of that dimension, made on first use. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        ServerLevel level = levels.get(dimension);
        if (level == null) levels.put(dimension, level = new ServerLevel(this, dimension));
        return level;
    }

    public ServerLevel m_129783_() { return m_129880_(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    /** The console: permission level 4, what it is told kept in its lists. */
    public CommandSourceStack m_129893_() { return console; }

    /** Stand-in helper: a player joins the overworld, with its client side (LocalPlayer of the same UUID). */
    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = m_129783_();
        ServerPlayer player = new ServerPlayer(this, level, name, uuid);
        level.m_7967_(player);
        playerList.m_11314_().add(player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) mc.f_91073_ = new ClientLevel(level.m_46472_());
        LocalPlayer local = new LocalPlayer(mc.f_91073_, name, uuid);
        mc.f_91073_.m_7967_(local);
        mc.f_91074_ = local;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        PacketQueue.flush();
        return player;
    }

    /** Stand-in helper: the player leaves (and its client player with it). */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.m_11314_().remove(player);
        player.m_146870_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            mc.f_91074_.m_146870_();
            mc.f_91074_ = null;
        }
    }

    /** Stand-in helper: one game tick of every server level and of the client level. */
    public void tick() {
        PacketQueue.flush();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        if (client != null) client.tick();
        Minecraft.m_91087_().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        PacketQueue.flush();
    }

    /** Stand-in helper: runs a command as the console; errors are told to the console, as the game does, and give 0. */
    public int execute(String command) {
        try {
            return commands.m_82094_().execute(command.startsWith("/") ? command.substring(1) : command, console);
        } catch (CommandSyntaxException e) {
            console.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            console.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }
}
