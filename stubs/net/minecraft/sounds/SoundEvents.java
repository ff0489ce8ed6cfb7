// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, not the real one: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(of("ambient.cave")); // AMBIENT_CAVE
    public static final SoundEvent f_11749_ = of("block.chest.open"); // CHEST_OPEN
    public static final SoundEvent f_11910_ = of("entity.generic.death"); // GENERIC_DEATH
    public static final SoundEvent f_11937_ = of("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11983_ = of("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_11985_ = of("block.glass.hit"); // GLASS_HIT
    public static final SoundEvent f_11988_ = of("block.grass.break"); // GRASS_BREAK
    public static final SoundEvent f_11991_ = of("block.grass.place"); // GRASS_PLACE
    public static final SoundEvent f_11993_ = of("block.gravel.break"); // GRAVEL_BREAK
    public static final SoundEvent f_12019_ = of("entity.item.pickup"); // ITEM_PICKUP
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final Holder.Reference<SoundEvent> f_12170_ = new Holder.Reference<>(of("block.note_block.bit")); // NOTE_BLOCK_BIT
    public static final Holder.Reference<SoundEvent> f_12210_ = new Holder.Reference<>(of("block.note_block.bell")); // NOTE_BLOCK_BELL
    public static final SoundEvent f_12334_ = of("block.sand.place"); // SAND_PLACE
    public static final SoundEvent f_12374_ = of("block.redstone_torch.burnout"); // REDSTONE_TORCH_BURNOUT
    public static final SoundEvent f_12442_ = of("block.stone.break"); // STONE_BREAK
    public static final SoundEvent f_12444_ = of("block.stone_button.click_on"); // STONE_BUTTON_CLICK_ON
    public static final SoundEvent f_12450_ = of("block.stone.step"); // STONE_STEP
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(of("ui.button.click")); // UI_BUTTON_CLICK
    public static final SoundEvent f_12599_ = of("entity.zombie.attack_wooden_door"); // ZOMBIE_ATTACK_WOODEN_DOOR
    public static final SoundEvent f_12627_ = of("block.wooden_door.open"); // WOODEN_DOOR_OPEN
    public static final SoundEvent f_12630_ = of("block.wood.break"); // WOOD_BREAK
    public static final SoundEvent f_12635_ = of("block.wood.place"); // WOOD_PLACE
    public static final SoundEvent f_144241_ = of("block.vine.place"); // VINE_PLACE
    public static final SoundEvent f_215762_ = of("entity.warden.heartbeat"); // WARDEN_HEARTBEAT
    public static final SoundEvent f_215771_ = of("entity.warden.sonic_boom"); // WARDEN_SONIC_BOOM

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
