// Stand-in for Minecraft's net.minecraft.world.entity.Entity (plain host replacement, see README).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * A bare entity whose tick only adds the motion to the position, with no collision, gravity or
 * stored bounding box such as Minecraft's movement uses.
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    public Level f_19853_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    public float f_19789_;
    public boolean f_19861_;
    public double f_19854_, f_19855_, f_19856_;
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private int fireTicks, frozenTicks;
    private boolean sprinting, shiftKeyDown;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        // Unlike Forge, no EntityConstructing event is posted before the capabilities are
        // gathered.
        gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return f_19853_; }
    public Level m_20193_() { return f_19853_; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return f_19853_.m_269111_(); }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void m_20084_(UUID id) { uuid = id; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    /**
     * Ignores partialTick, while Minecraft interpolates between the old and the current position
     * here.
     */
    public Vec3 m_20299_(float partialTick) { return m_146892_(); }
    public Vec3 m_20318_(float t) { return new Vec3(f_19854_ + (x - f_19854_) * t, f_19855_ + (y - f_19855_) * t, f_19856_ + (z - f_19856_) * t); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Unlike Minecraft, this also moves the old position while the tick count is still zero.
        if (f_19797_ == 0) { f_19854_ = x; f_19855_ = y; f_19856_ = z; }
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
    }

    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public AABB m_20191_() { float w = m_20205_() / 2; return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w); }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public Vec3 m_20252_(float partialTick) {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public Vec3 m_20154_() { return m_20252_(1.0F); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }

    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    /**
     * Both give a fixed false, where Minecraft returns stored flags.
     */
    public boolean m_20147_() { return false; }
    public boolean m_20067_() { return false; }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public int m_20094_() { return fireTicks; }
    public void m_146917_(int ticks) { frozenTicks = ticks; }
    public int m_146888_() { return frozenTicks; }
    public boolean m_7307_(Entity other) { return false; }
    public boolean m_7337_(Entity other) { return false; }

    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public RemovalReason m_146911_() { return removalReason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** Removal also calls Forge's onRemovedFromWorld, once (the level only drops removed entities). */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        onRemovedFromWorld();
    }

    public void onRemovedFromWorld() {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    public void m_7822_(byte id) {}
    public void m_6043_() {}
    public Packet<?> m_5654_() { return null; }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    /** Ticks: the server-side despawn check, old position, tick count, then a move by the motion. */
    public void m_8119_() {
        if (!f_19853_.f_46443_) m_6043_();
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (fireTicks > 0) fireTicks--;
        m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation go under separate keys, unlike Minecraft, which writes
        // them as lists under Pos, Motion and Rotation, so saved tags do not carry over between
        // the two.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128347_("MotionX", motion.f_82479_);
        tag.m_128347_("MotionY", motion.f_82480_);
        tag.m_128347_("MotionZ", motion.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6021_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " at " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

        public boolean m_146965_() { return this == KILLED || this == DISCARDED; }
    }
}
