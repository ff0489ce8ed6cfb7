// Stand-in for Minecraft's net.minecraft.world.level.Level, not the real one: a flat world (stone below y=64, air
// above) with the blocks set on it, chest and sign block entities, a list of entities, game and day time that advance
// each tick, weather levels, and sounds and particles recorded where a test can read them. The stand-in has one
// dimension, the overworld.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>();
    public static final int MAX_BUILD_HEIGHT = 320;
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> lights = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    /** Particles added since the world was made. */
    public final List<String> particles = new ArrayList<>();
    protected long gameTime = 0;
    protected long dayTime = 0;
    private float rainLevel = 0;
    private float thunderLevel = 0;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.m_123342_() < 64 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        if (state.m_60734_().light > 0) lights.put(pos, state.m_60734_().light);
        else lights.remove(pos);
        if (old.m_60734_() != state.m_60734_() || !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = state.m_60734_().newBlockEntity(pos, state);
            if (blockEntity == null) blockEntities.remove(pos);
            else blockEntities.put(pos, blockEntity);
        }
        // Always true here; Minecraft returns false for an unchanged state or a position outside
        // the world.
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60795_()) return false;
        // dropBlock is ignored, so nothing drops, unlike Minecraft, which spawns the block's drops
        // when it is true.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Does nothing here; Minecraft passes the update on to watching players or the renderer.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(!m_8055_(pos).m_60713_(Blocks.f_49990_));
    }

    public int m_141937_() {
        return -64;
    }

    /** Nothing but air at the position and above it. */
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_(); y < MAX_BUILD_HEIGHT; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }

    /** Sky light (15 by day, 4 at night) where the sky is seen, or the light of a block nearby, less one a block. */
    public int m_46803_(BlockPos pos) {
        int light = m_45527_(pos) ? (m_46462_() ? 4 : 15) : 0;
        for (Map.Entry<BlockPos, Integer> e : lights.entrySet()) {
            BlockPos p = e.getKey();
            int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, e.getValue() - distance);
        }
        return light;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public long m_8044_() {
        return dayTime;
    }

    /** 0 at noon, 0.5 at midnight. */
    public float m_46942_(float partialTick) {
        // partialTick is ignored and the result is linear in day time; Minecraft blends in a
        // cosine term.
        double t = dayTime / 24000.0 - 0.25;
        return (float) (t - Math.floor(t));
    }

    /** The sun's angle in radians: 0 straight above at noon. */
    public float m_46490_(float partialTick) {
        return m_46942_(partialTick) * (float) (Math.PI * 2);
    }

    public boolean m_46462_() {
        long t = dayTime % 24000L;
        return t >= 13000L && t < 23000L;
    }

    public void m_46734_(float level) {
        rainLevel = level;
    }

    public void m_46707_(float level) {
        thunderLevel = level;
    }

    public float getRainLevel() {
        return rainLevel;
    }

    public float getThunderLevel() {
        return thunderLevel;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(area)) found.add(type.cast(e));
        }
        return found;
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public Player m_46003_(UUID uuid) {
        return (Player) entities.stream().filter(e -> e instanceof Player && e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** Adds the entity; Forge's EntityJoinLevelEvent follows. */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle.toString());
    }

    public DamageSources m_269111_() {
        return new DamageSources();
    }

    /** A sound only this side hears: on the server, none. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Recorded on either side here; Minecraft's server-side Level plays nothing.
        heard(x, y, z, sound, source, volume, pitch);
    }

    /** A sound the players hear: on the server, it is sent to them. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The player is ignored here; Minecraft's server leaves that player out.
        heard(x, y, z, sound, source, volume, pitch);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        heard(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    private void heard(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().record(new SoundManager.Played(sound.m_11660_(), source, x, y, z, volume, pitch));
    }

    /** One tick of the world: time goes on; on the server mobs walk toward their navigation target and the dead are gone after 20 ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        if (f_46443_) return;
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof Mob mob) mob.m_21573_().tick();
            if (e instanceof LivingEntity living && !living.m_6084_() && ++living.f_20919_ >= 20 && !(e instanceof Player)) entities.remove(e);
        }
    }
}
