// Small working replacement for Relics' NetworkHandler: delivers to the in-process client as the Forge channel would.
package it.hurts.sskirillss.relics.network;

import net.minecraftforge.network.PacketQueue;
import it.hurts.sskirillss.relics.network.packets.PacketPlayerMotion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class NetworkHandler {
    public static void sendToClient(PacketPlayerMotion packet, ServerPlayer player) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        // Unlike a Forge channel, players other than the local client's get nothing here.
        if (client == null || !client.m_20148_().equals(player.m_20148_()))
            return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        packet.toBytes(buf);
        PacketQueue.add(() -> new PacketPlayerMotion(buf).handle());
    }
}
