/*
 * Abstract block entity base that builds a client-bound data packet from itself and, when such a
 * packet arrives, hands its non-null payload to m_142466_. getX, getY and getZ widen the integer
 * values read through m_58899_ to double.
 */
package com.cyronix.mralxart.arcane_abilities.tiles.base;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileBase extends BlockEntity {

    public TileBase(BlockEntityType<?> tileEntityTypeIn, BlockPos pWorldPosition, BlockState pBlockState) {
        super(tileEntityTypeIn, pWorldPosition, pBlockState);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // A packet without a payload is ignored, so m_142466_ is never called with null.
        if (pkt.m_131708_() != null) {
            this.m_142466_(pkt.m_131708_());
        }

    }

    public double getX() {
        return this.m_58899_().m_123341_();
    }

    public double getY() {
        return this.m_58899_().m_123342_();
    }

    public double getZ() {
        return this.m_58899_().m_123343_();
    }

    /**
     * Delegates to getUpdatePacket, so a subclass overriding that method changes this result too.
     */
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }


}
