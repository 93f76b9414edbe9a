// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (plain host replacement, see README).
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** Moves by the motion (no drag or gravity), then hits the nearest living entity on the way, else the first non-air block. */
    @Override
    public void m_8119_() {
        Vec3 from = m_20182_(), step = m_20184_();
        super.m_8119_();
        if (m_213877_()) return;
        int n = (int) Math.ceil(step.m_82553_() / 0.25);
        Vec3 end = from.m_82549_(step);
        BlockPos block = null;
        for (int i = 1; i <= n && block == null; i++) {
            Vec3 p = from.m_82549_(step.m_82490_((double) i / n));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            // Any non-air block stops it, sampled at quarter-block steps, where the game traces
            // collision shapes.
            if (!f_19853_.m_8055_(pos).m_60795_()) { block = pos; end = p; }
        }
        double w = m_20205_() / 2;
        AABB swept = new AABB(Math.min(from.f_82479_, end.f_82479_) - w, Math.min(from.f_82480_, end.f_82480_), Math.min(from.f_82481_, end.f_82481_) - w,
                Math.max(from.f_82479_, end.f_82479_) + w, Math.max(from.f_82480_, end.f_82480_) + m_20206_(), Math.max(from.f_82481_, end.f_82481_) + w);
        Entity owner = m_19749_();
        // Only living entities count here; the game accepts any alive, pickable, non-spectator
        // entity.
        Entity hit = f_19853_.m_6249_(this, swept, e -> e instanceof LivingEntity && e.m_6084_() && (leftOwner || e != owner)).stream()
                .min(Comparator.comparingDouble(e -> e.m_20238_(from))).orElse(null);
        if (hit != null) m_5790_(new EntityHitResult(hit));
        else if (block != null) m_8060_(new BlockHitResult(end, Direction.UP, block, false));
    }
}
