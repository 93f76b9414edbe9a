// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (plain host replacement, see README).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    @Override
    public boolean m_7578_() { return true; }
}
