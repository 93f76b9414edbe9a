/*
 * Carries a player's skill tag over the channel in either direction. encode writes the tag, the
 * buffer constructor reads it back, and handle loads it into the local player's skill capability
 * on the main thread.
 */
package com.cyronix.mralxart.arcane_abilities.network.messages;

import com.cyronix.mralxart.arcane_abilities.utils.CapabilityUtils;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a player's serialized skill data; the receiving side loads it into its own copy of the
 * player.
 */
public class CapabilitySyncPacket {
    private final CompoundTag data;

    public CapabilitySyncPacket(CompoundTag data) {
        this.data = data;
    }

    public CapabilitySyncPacket(FriendlyByteBuf buf) {
        this(buf.m_130260_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(data);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A sender exists only when the server receives the packet. Otherwise the packet
            // arrived on the client, so the client's own player takes the data.
            Player player = ctx.get().getSender() != null ? ctx.get().getSender() : Minecraft.m_91087_().f_91074_;

            // If no player is found, the data is dropped.
            if (player != null)
                CapabilityUtils.getSkillsCapability(player).ifPresent(skills -> skills.deserializeNBT(data));
        });
        // The packet is marked handled at once; the deserialization runs later in the queued task.
        ctx.get().setPacketHandled(true);
    }
}
