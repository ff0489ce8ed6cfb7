/*
 * Declares the mod's sound events through one Forge DeferredRegister under the namespace
 * "watcher". Each constant registers a supplier that builds a SoundEvent from a ResourceLocation
 * whose path equals its registry name, so SCARY becomes watcher:scary. Nothing is registered until
 * REGISTRY is attached to the mod event bus, and a RegistryObject can only be resolved with get()
 * after the sound-event registry event has run.
 */
package net.mcreator.watcher.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static fields, so the first access to REGISTRY loads the class and queues every
 * entry. That must happen before the registry event fires, because a DeferredRegister rejects new
 * entries after it has fired.
 */
public class WatcherModSounds {
	/**
	 * The second argument sets the namespace of every entry. It repeats the literal used in each
	 * ResourceLocation below, so changing one without the others would put registry names and
	 * sound ids in different namespaces.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "watcher");
	/**
	 * Forge calls the supplier during registration, not when the class loads. Each name passed to
	 * register must be unique within REGISTRY, and reusing a name fails as a duplicate
	 * registration.
	 */
	public static final RegistryObject<SoundEvent> SCARY = REGISTRY.register("scary", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "scary")));
	public static final RegistryObject<SoundEvent> TRAVA = REGISTRY.register("trava", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "trava")));
	public static final RegistryObject<SoundEvent> DEMON = REGISTRY.register("demon", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "demon")));
	public static final RegistryObject<SoundEvent> X = REGISTRY.register("x", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "x")));
	public static final RegistryObject<SoundEvent> R = REGISTRY.register("r", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "r")));
	public static final RegistryObject<SoundEvent> DEL = REGISTRY.register("del", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "del")));
	public static final RegistryObject<SoundEvent> ERQW = REGISTRY.register("erqw", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "erqw")));
	public static final RegistryObject<SoundEvent> FWEGF = REGISTRY.register("fwegf", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "fwegf")));
	public static final RegistryObject<SoundEvent> BACKROMMS = REGISTRY.register("backromms", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "backromms")));
	public static final RegistryObject<SoundEvent> VOICE = REGISTRY.register("voice", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "voice")));
	public static final RegistryObject<SoundEvent> FREGF = REGISTRY.register("fregf", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "fregf")));
	public static final RegistryObject<SoundEvent> ZXC = REGISTRY.register("zxc", () -> SoundEvent.m_262824_(new ResourceLocation("watcher", "zxc")));
	/**
	 * These entries use longer snake_case names, but the id rules stay the same: ResourceLocation
	 * accepts only lowercase letters, digits and a few symbols such as the underscore, and throws
	 * on anything else, including uppercase.
	 */
	public static final RegistryObject<SoundEvent> RADIO_START = REGISTRY.register("radio_start",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "radio_start")));
	public static final RegistryObject<SoundEvent> STONE_BREAK_LORE = REGISTRY.register("stone_break_lore",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "stone_break_lore")));
	public static final RegistryObject<SoundEvent> RADIO_STALK_1 = REGISTRY.register("radio_stalk_1",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "radio_stalk_1")));
	public static final RegistryObject<SoundEvent> RADIO_STALK_2 = REGISTRY.register("radio_stalk_2",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "radio_stalk_2")));
	public static final RegistryObject<SoundEvent> RADIO_STALK_3 = REGISTRY.register("radio_stalk_3",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "radio_stalk_3")));
	public static final RegistryObject<SoundEvent> DOOR_PLACE_LORE = REGISTRY.register("door_place_lore",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "door_place_lore")));
	public static final RegistryObject<SoundEvent> FIRST_RECORD_EVENT = REGISTRY.register("first_record_event",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "first_record_event")));
	public static final RegistryObject<SoundEvent> WWWW = REGISTRY.register("wwww",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "wwww")));
	public static final RegistryObject<SoundEvent> WQWQ = REGISTRY.register("wqwq",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "wqwq")));
	public static final RegistryObject<SoundEvent> CURSEDDISC_3 = REGISTRY.register("curseddisc_3",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "curseddisc_3")));
	public static final RegistryObject<SoundEvent> CURSEDDISC_4 = REGISTRY.register("curseddisc_4",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "curseddisc_4")));
	public static final RegistryObject<SoundEvent> PIZDES = REGISTRY.register("pizdes",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "pizdes")));
	/**
	 * The missing space before REGISTRY has no effect; this entry is declared and registered the
	 * same way as the others.
	 */
	public static final RegistryObject<SoundEvent> NOVA_FINAL =REGISTRY.register("nova_final",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "nova_final")));
	public static final RegistryObject<SoundEvent> MENU_AMBIENT = REGISTRY.register("menu_ambient",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "menu_ambient")));
	public static final RegistryObject<SoundEvent> FINAL_MUSIC = REGISTRY.register("final_music",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "final_music")));
	public static final RegistryObject<SoundEvent> GLAVNOMEN = REGISTRY.register("glavnomen",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "glavnomen")));
	public static final RegistryObject<SoundEvent> GL = REGISTRY.register("gl",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "gl")));
	/**
	 * Adding a sound means adding one more line in this form, with the same name in register and
	 * in the ResourceLocation path, so its id stays watcher:<name>.
	 */
	public static final RegistryObject<SoundEvent> END = REGISTRY.register("end",() -> SoundEvent.m_262824_(new ResourceLocation("watcher", "end")));
}
