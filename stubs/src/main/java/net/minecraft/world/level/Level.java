// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks, entities and what happened in it kept in plain maps and lists.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final Map<LightLayer, Integer> light = new EnumMap<>(Map.of(LightLayer.SKY, 15, LightLayer.BLOCK, 0));
    public long dayTime, gameTime;

    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    /** count 0 for addParticle (dx, dy, dz are then the velocity); sendParticles keeps its count, spread and speed. */
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz, double speed, int count) { }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    public RegistryAccess m_9598_() { return RegistryAccess.SHARED; }
    public DamageSources m_269111_() { return damageSources; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * Flags are ignored, with no neighbour updates or change callbacks, and it always returns
     * true, whereas the game returns false when nothing changes or the position is outside the
     * world.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock block) {
            blockEntities.put(pos, block.m_142194_(pos, state));
        }
        return true;
    }

    /** Sets air; with drops, the block's item is dropped as an ItemEntity (server side). */
    public boolean m_46961_(BlockPos pos, boolean drops) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drops) Block.m_49892_(state, this, pos, m_7702_(pos));
        // Always sets air; the game leaves any fluid that was in the block and also plays the
        // break effects.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return m_6443_(Entity.class, box, e -> e != except && filter.test(e)); }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    /** Entity events reach the entity at once (here the client copy is the same object). */
    public void m_7605_(Entity entity, byte event) { entity.m_7822_(event); }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz, 0, 0));
    }

    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) { m_7106_(options, x, y, z, dx, dy, dz); }

    /**
     * Only records the request: no blocks are broken and no entities hurt, unlike the game.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, interaction);
        explosions.add(explosion);
        return explosion;
    }

    /** Walks the segment in 1/16 block steps; the first block with a collision shape (or a liquid, unless Fluid.NONE) is hit. */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 d = c.to.m_82546_(c.from);
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 16));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = c.from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState state = m_8055_(pos);
            // The face is always UP and the point is the sample point, not the exact surface point
            // and face the game reports; a miss also uses UP.
            if (!state.m_60812_(this, pos).m_83281_() || c.fluid != ClipContext.Fluid.NONE && state.m_60734_() instanceof LiquidBlock)
                return new BlockHitResult(p, Direction.UP, pos, false);
        }
        return BlockHitResult.m_82426_(c.to, Direction.UP, BlockPos.m_274561_(c.to.f_82479_, c.to.f_82480_, c.to.f_82481_));
    }

    public long m_46468_() { return dayTime; }
    /**
     * Day is simply time of day below 13000 here, whereas the game judges by sky darkening, which
     * rain and thunder also change.
     */
    public boolean m_46461_() { return dayTime % 24000 < 13000; }
    public boolean m_46462_() { return !m_46461_(); }

    public int m_45517_(LightLayer layer, BlockPos pos) { return light.get(layer); }

    /** Stand-in helper: the brightness of one layer at every position. */
    public void setLight(LightLayer layer, int value) { light.put(layer, value); }

    /** Stand-in helper: one game tick (entities not removed, then block entities with a ticker; time advances). */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) tickBlockEntity(be);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}
