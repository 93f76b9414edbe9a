// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (plain host replacement, see README): who runs a command.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    /** Stand-in state: what the source was told, for a host or test to read. */
    public final List<Component> failures = new ArrayList<>();
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    /** entity null: the console. */
    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public Entity m_81373_() { return entity; }

    public void m_81352_(Component message) {
        failures.add(message);
        if (entity instanceof Player p) p.m_213846_(message);
    }
}
