// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, not the real one: the integrated server's world,
// the one that is saved. What the game's packets would carry is copied to the client's level: each block set here at
// once, each mob that joins as a copy with the same id, and after each tick where the mobs stand and how they are,
// and the player's health. The client sends back where its player stands.
package net.minecraft.server.level;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ClientLevel client;
    /** Each mob of this level and its copy on the client. */
    private final Map<Entity, Entity> copies = new HashMap<>();

    public ServerLevel(ClientLevel client) {
        super(false);
        this.client = client;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        super.m_7731_(pos, state, flags);
        return client.m_7731_(pos, state, flags);
    }

    /** A local sound is the client's own: the server plays none. */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (!(entity instanceof Mob)) return;
        try {
            Constructor<?> constructor = entity.getClass().getConstructors()[0];
            Entity copy = (Entity) (constructor.getParameterCount() == 1 ? constructor.newInstance(client) : constructor.newInstance(entity.m_6095_(), client));
            copy.m_20234_(entity.m_19879_());
            copy.m_20084_(entity.m_20148_());
            copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            copies.put(entity, copy);
            client.addFreshEntity(copy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void tick() {
        super.tick();
        copies.entrySet().removeIf(pair -> {
            Entity entity = pair.getKey(), copy = pair.getValue();
            copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            ((LivingEntity) copy).m_21153_(((LivingEntity) entity).m_21223_());
            return !entities.contains(entity) && client.entities.remove(copy);
        });
        for (Entity entity : entities) {
            if (!(entity instanceof ServerPlayer player) || !(client.m_46003_(player.m_20148_()) instanceof LocalPlayer local)) continue;
            player.m_6034_(local.m_20185_(), local.m_20186_(), local.m_20189_());
            local.m_21153_(player.m_21223_());
        }
    }
}
