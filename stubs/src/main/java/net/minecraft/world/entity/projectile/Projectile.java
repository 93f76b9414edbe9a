// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (plain host replacement, see README).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Projectile.m_5602_ clears the owner when given null; the owner set here is looked up again by
 * UUID when the cached one is removed.
 */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    protected boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && f_19853_ instanceof ServerLevel level) return cachedOwner = level.m_8791_(ownerUUID);
        return null;
    }

    /** Vanilla: aim from the shooter's rotation, velocity times a slightly randomised direction, plus the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        Vec3 dir = new Vec3(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + roll) * r), Math.cos(yRot * r) * Math.cos(xRot * r)).m_82541_();
        dir = dir.m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(dir.m_82490_(velocity).m_82520_(s.f_82479_, shooter.f_19861_ ? 0 : s.f_82480_, s.f_82481_));
        m_146922_((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
    }

    protected void m_5790_(EntityHitResult result) {}
    protected void m_8060_(BlockHitResult result) {}

    @Override
    public void m_8119_() {
        Entity owner = m_19749_();
        // Only the owner itself is checked, in a box not stretched along the motion, whereas the
        // game checks every entity sharing the owner's root vehicle.
        if (!leftOwner) leftOwner = owner == null || f_19853_.m_6249_(this, m_20191_().m_82400_(1.0), e -> e == owner).isEmpty();
        super.m_8119_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Owner is kept; the game also saves and reads the LeftOwner flag.
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
    }
}
