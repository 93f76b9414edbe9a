// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (plain host replacement, see README).
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    public static final Deserializer<BlockParticleOption> f_123624_ = (type, buf) -> new BlockParticleOption(type, Block.m_49803_(buf.readInt()));
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) { this.type = type; this.state = state; }

    @Override public ParticleType<BlockParticleOption> m_6012_() { return type; }
    /**
     * Writes the state id as a fixed four-byte int, where Minecraft writes it as a VarInt.
     */
    @Override public void m_7711_(FriendlyByteBuf buf) { buf.writeInt(Block.m_49956_(state)); }
}
