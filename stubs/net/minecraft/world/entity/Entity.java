// Stand-in for Minecraft's net.minecraft.world.entity.Entity, not the real one: id, position, rotation, name and
// Forge's persistent data; it moves only when told to. The id and UUID are the same on the server and the client.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final EntityType<?> type;
    private final Level level;
    private int id = ++lastId;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    public double f_19854_, f_19856_;
    private float yRot, xRot;
    private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Fixed at 1.62 for every entity, unlike Minecraft, which takes eye height from the entity's
     * size and pose.
     */
    public double m_20188_() {
        return y + 1.62;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** Yaw 0 looks south (+z), 90 west; pitch -90 looks straight up. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Ignores partialTick, unlike Minecraft, which blends the previous and current rotation.
     */
    public Vec3 m_20252_(float partialTick) {
        return m_20154_();
    }

    public boolean m_20069_() {
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
    }

    public boolean m_20096_() {
        return !level.m_8055_(BlockPos.m_274561_(x, y - 0.01, z)).m_60795_();
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Component m_7755_() {
        // Without a custom name this shows the description id as literal text, unlike Minecraft's
        // translated type name.
        return customName != null ? customName : Component.m_237113_(type.m_20675_());
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    public Component getCustomName() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public float m_20270_(Entity other) {
        return (float) m_20182_().m_82554_(other.m_20182_());
    }

    /**
     * Always true, unlike Minecraft, where a removed entity is not alive.
     */
    public boolean m_6084_() {
        return true;
    }

    /** Drops the item where the entity stands; on the client nothing happens. */
    public ItemEntity m_19998_(ItemLike item) {
        if (level.m_5776_()) return null;
        ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item));
        level.addFreshEntity(drop);
        return drop;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
