/*
 * Wraps the channel with two helpers: one sends a packet to one given player, the other sends from
 * the client to the server.
 */
package com.cyronix.mralxart.arcane_abilities.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class NetworkHandler {
    public static void sendToClient(Object packet, ServerPlayer player) {
        Network.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        Network.PACKET_HANDLER.sendToServer(packet);
    }
}
