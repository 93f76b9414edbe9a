/*
 * Opens one channel, arcane_abilities:main, and registers its two message types with their
 * encoder, decoder and handler. Both sides report protocol "1" and accept only a peer reporting
 * "1".
 */
package com.cyronix.mralxart.arcane_abilities.network;

import com.cyronix.mralxart.arcane_abilities.network.messages.CapabilitySyncPacket;
import com.cyronix.mralxart.arcane_abilities.network.messages.SkillsButtonMessage;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Network {
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("arcane_abilities", "main"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        // Discriminators 0 and 1 identify each message on the wire, so they must match on client
        // and server, and each class needs its own.
        PACKET_HANDLER.registerMessage(0, CapabilitySyncPacket.class, CapabilitySyncPacket::encode, CapabilitySyncPacket::new, CapabilitySyncPacket::handle);
        PACKET_HANDLER.registerMessage(1, SkillsButtonMessage.class, SkillsButtonMessage::encode, SkillsButtonMessage::new, SkillsButtonMessage::handle);
    }
}
