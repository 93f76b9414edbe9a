/*
 * Block entity that holds one item stack, counts ticks and draws a small HUD icon. m_183515_ saves
 * the stack under the tag key "stack" and m_142466_ reads it back. m_5995_ and getUpdatePacket
 * reuse that saving, so the client receives the full stack, and onDataPacket passes the received
 * tag back through m_142466_. ticksExisted changes only in the static tick method, and
 * renderHUDInfo reads no tile state.
 */
package com.cyronix.mralxart.arcane_abilities.tiles;

import com.cyronix.mralxart.arcane_abilities.init.TileRegistry;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.hurts.sskirillss.relics.tiles.base.IHasHUDInfo;
import com.cyronix.mralxart.arcane_abilities.tiles.base.TileBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SkillsGrimoireTile extends TileBase implements IHasHUDInfo {
    /**
     * Starts as ItemStack.f_41583_ instead of null, but setStack can still store null, and
     * m_183515_ then writes no "stack" entry.
     */
    private ItemStack stack = ItemStack.f_41583_;
    public int ticksExisted;

    public SkillsGrimoireTile(BlockPos pos, BlockState state) {
        super(TileRegistry.SKILLS_GRIMOIRE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SkillsGrimoireTile tile) {
        if (level == null) return;

        // Counts one per tick call, skipped while the level is null.
        ++tile.ticksExisted;
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);

        // Replaces the held stack with whatever compound m_183515_ wrote under "stack".
        this.stack = ItemStack.m_41712_((CompoundTag) nbt.m_128423_("stack"));
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);

        if (this.stack != null) {
            CompoundTag itemStack = new CompoundTag();
            this.stack.m_41739_(itemStack);

            nbt.m_128365_("stack", itemStack);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag nbt = new CompoundTag();
        // Building the sync tag through m_183515_ gives the client the same layout that m_142466_
        // reads.
        this.m_183515_(nbt);

        return nbt;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet) {
        super.onDataPacket(net, packet);

        this.m_142466_(packet.m_131708_());
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void renderHUDInfo(PoseStack poseStack, Window window) {
        Minecraft MC = Minecraft.m_91087_();

        LocalPlayer player = MC.f_91074_;

        if (player == null) return;

        TextureManager manager = MC.m_91097_();

        int scale = 2;

        GuiGraphics gui = new GuiGraphics(MC, MC.m_91269_().m_110104_());
        ResourceLocation texture = new ResourceLocation("relics", "textures/hud/info/rmb.png");

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();

        poseStack.m_85836_();

        int width = 17;
        int height = 20;

        // Integer math: the 17 wide icon is drawn 8 wide, so shifting left by (17/2)/2 = 4 centers
        // it. With 480 from m_85445_, x = 236; y sits 10 below the middle.
        int x = window.m_85445_() / 2 - (width / 2) / scale;
        int y = window.m_85446_() / 2 + 10;

        manager.m_174784_(texture);
        // Passes 8×10 as the drawn size and 17×20 as the source region and texture size, so the
        // whole texture shrinks by the scale of 2.
        gui.m_280411_(texture, x, y, width / scale, height / scale, 0.0F, 0.0F, width, height, width, height);

        poseStack.m_85849_();

        RenderSystem.disableBlend();
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
