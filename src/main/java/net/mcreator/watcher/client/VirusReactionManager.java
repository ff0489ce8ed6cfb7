/*
 * Shows short taunts in response to what the local player does and draws them near the bottom of
 * the screen. Forge event handlers and a per-tick poll of brightness, nearby villagers, cursor
 * movement and standing still each choose a key. tryReact turns that key into text from the RU or
 * EN map, but only if the busy flag is off, the player's persistent data records contact and a
 * shared 45-second cooldown has passed. The text and its countdown are static state that onRender
 * reads every frame. showTemporaryMessage writes the same state without those gates.
 */
package net.mcreator.watcher.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusReactionManager {

    /**
     * Holds the one on-screen message, and each new message replaces the previous one.
     */
    private static String msg = "";
    private static int timer = 0;
    /**
     * Stores the wall-clock time of the last tryReact message for all keys together, so one
     * reaction blocks every other reaction for 45 seconds.
     */
    private static long lastReactionTime = 0; 

    /**
     * Set in very low light and kept until a bright reading clears it, so the surface reaction
     * fires once per dark-to-bright change.
     */
    private static boolean wasInCave = false;
    private static double lastMouseX, lastMouseY;
    /**
     * Counts ticks in which X and Z have not changed, measured from lastX and lastZ.
     */
    private static int afkTicks = 0;
    private static double lastX, lastY, lastZ;

    private static final Map<String, String> RU = new HashMap<>();
    private static final Map<String, String> EN = new HashMap<>();

    static {
        RU.put("place", "Строишь. Зачем? Это всё временно.");
        RU.put("break", "Разрушаешь. Мне это нравится.");
        RU.put("tree", "Оно росло годами. А ты сломал его за секунды.");
        RU.put("torch", "Свет. Боишься того, что прячется в тенях?");
        RU.put("chest", "Ищешь что-то? Или кого-то во тьме?");
        RU.put("dark", "Становится темно. Теперь мы наедине.");
        RU.put("surface", "Солнце. Оно слепит, не так ли?");
        RU.put("craft", "Создаёшь инструменты. Думаешь, они тебя спасут?");
        RU.put("furnace", "Огонь. Ты пытаешься сделать этот холодный мир уютным.");
        RU.put("bed", "Сон - это просто репетиция смерти. Не спи.");
        RU.put("diamond", "Алмаз. Ты рад этой блестяшке? Жалкое зрелище.");
        RU.put("drop", "Избавляешься от вещей. А сможешь ли избавиться от меня?");
        RU.put("village", "Жители. Они выглядят такими... беззащитными.");
        RU.put("hurt", "Тебе больно? Почувствуй это. Это значит, ты ещё жив.");
        RU.put("death", "Ты умер. Но я не позволю тебе уйти так просто.");
        RU.put("kill", "Ты отнял жизнь. Твои руки теперь в коде... в крови.");
        RU.put("kill_animal", "Оно тебе доверяло. Ты - настоящий монстр здесь.");
        RU.put("wolf", "Завёл друга? Теперь мне есть кого использовать против тебя.");
        RU.put("standing", "Ты замер. Оглядываешься? Я повсюду.");
        RU.put("afk", "Ты ушёл от экрана, но я всё ещё здесь. Жду.");
        RU.put("mouse", "Дёргаешься? Я видел, как дрогнула твоя рука.");

        EN.put("place", "Building. Why? It's all temporary.");
        EN.put("break", "Destroying. I like that.");
        EN.put("tree", "It grew for years. You broke it in seconds.");
        EN.put("torch", "Light. Afraid of what hides in the shadows?");
        EN.put("chest", "Looking for something? Or someone in the dark?");
        EN.put("dark", "It's getting dark. Now we are alone.");
        EN.put("surface", "The sun. It's blinding, isn't it?");
        EN.put("craft", "Crafting tools. Do you think they will save you?");
        EN.put("furnace", "Fire. Trying to make this cold world cozy.");
        EN.put("bed", "Sleep is just a rehearsal for death. Stay awake.");
        EN.put("diamond", "A diamond. Happy with this trinket? Pathetic.");
        EN.put("drop", "Getting rid of things. Can you get rid of me?");
        EN.put("village", "Villagers. They look so... defenseless.");
        EN.put("hurt", "Does it hurt? Feel it. It means you're still alive.");
        EN.put("death", "You died. But I brought you back.");
        EN.put("kill", "You took a life. Your hands are in code... in blood.");
        EN.put("kill_animal", "It trusted you. You're the real monster here.");
        EN.put("wolf", "Got a friend? Now I have someone to use against you.");
        EN.put("standing", "You froze. Looking around? I am everywhere.");
        EN.put("afk", "You left the screen, but I'm still here. Waiting.");
        EN.put("mouse", "Nervous? I saw your hand twitch.");
    }

    /**
     * Shows the text for 120 ticks without the busy, contact and cooldown checks, and leaves
     * lastReactionTime as it is.
     */
    public static void showTemporaryMessage(String text) {
        msg = text;
        timer = 120; 
    }

    private static void tryReact(String key) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || LanguageManager.VIRUS_BUSY) return;
        // Contact is read from the player's persistent data here, not from
        // LanguageManager.CONTACT_DONE.
        if (!mc.f_91074_.getPersistentData().m_128471_("watcher_contact_done")) return;

        long currentTime = System.currentTimeMillis();
        // A reaction within 45000 ms of the last one is dropped, not queued.
        if (currentTime - lastReactionTime < 45000) return;

        // Only "ru" picks the Russian texts. A key missing from the map shows nothing and does not
        // start the cooldown.
        String reaction = LanguageManager.SELECTED_LANG.equals("ru") ? RU.get(key) : EN.get(key);
        if (reaction != null) {
            msg = reaction;
            timer = 100;
            lastReactionTime = currentTime;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        if (timer > 0) timer--;

        // Пещера
        int light = mc.f_91073_.m_46803_(mc.f_91074_.m_20183_());
        // A value below 3 arms the flag and a value above 10 fires the reaction. Values from 3 to
        // 10 leave the flag unchanged.
        if (light < 3) {
            wasInCave = true;
        }
        if (wasInCave && light > 10) {
            wasInCave = false;
            tryReact("surface");
        }

        // Жители рядом
        if (mc.f_91073_.m_46467_() % 100 == 0) {
            // Runs only when the level time is a multiple of 100, and searches the player's
            // bounding box grown by 20 on every side.
            List<Villager> villagers = mc.f_91073_.m_45976_(Villager.class, mc.f_91074_.m_20191_().m_82400_(20.0));
            if (!villagers.isEmpty()) tryReact("village");
        }

        // Мышка
        double curMouseX = mc.f_91067_.m_91589_();
        double curMouseY = mc.f_91067_.m_91594_();
        // Measures the straight-line cursor distance since the last tick. For example, moving 80
        // right and 70 down gives about 106, which passes the threshold of 100. Before the first
        // tick the stored position is 0,0.
        double delta = Math.sqrt(Math.pow(curMouseX - lastMouseX, 2) + Math.pow(curMouseY - lastMouseY, 2));
        if (delta > 100) tryReact("mouse");
        lastMouseX = curMouseX;
        lastMouseY = curMouseY;

        // ДВИЖЕНИЕ И ЗАМИРАНИЕ
        if (mc.f_91074_.m_20185_() == lastX && mc.f_91074_.m_20189_() == lastZ) {
            // Only X and Z are compared, so jumping in place still counts as standing. When the
            // reaction at 300 ticks is shown, the one at 600 comes 15 seconds later, inside the
            // cooldown, and is dropped.
            afkTicks++;
            if (afkTicks == 300) tryReact("standing"); // ~15 сек стоит
            if (afkTicks == 600) tryReact("afk");      // ~30 сек стоит
        } else {
            // Any horizontal move restarts the count from the new position.
            afkTicks = 0;
            lastX = mc.f_91074_.m_20185_();
            lastZ = mc.f_91074_.m_20189_();
        }
    }

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        if (ServerSide.isLocalPlayer(event.getEntity())) {
            // Reacts only when the picked-up stack holds Items.f_42415_.
            if (event.getItem().m_32055_().m_41720_() == Items.f_42415_) tryReact("diamond");
        }
    }

    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        if (ServerSide.isLocalPlayer(event.getPlayer())) tryReact("drop");
    }

    @SubscribeEvent
    public static void onTame(AnimalTameEvent event) {
        if (ServerSide.isLocalPlayer(event.getTamer()) && event.getAnimal() instanceof Wolf) tryReact("wolf");
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent e) {
        if (ServerSide.isLocalPlayer(e.getEntity())) {
            // Torch blocks get their own message, and every other placed block gets the general
            // one.
            if (e.getPlacedBlock().m_60734_() instanceof TorchBlock) tryReact("torch");
            else tryReact("place");
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent e) {
        if (ServerSide.isLocalPlayer(e.getPlayer())) {
            // Blocks tagged BlockTags.f_13106_ get the tree message, and all others get the
            // general break message.
            if (e.getState().m_204336_(BlockTags.f_13106_)) tryReact("tree");
            else tryReact("break");
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock e) {
        if (e.getEntity() != Minecraft.m_91087_().f_91074_) return;
        // Looks up the block at the clicked position, and block types not listed below cause no
        // reaction.
        Block b = e.getLevel().m_8055_(e.getPos()).m_60734_();
        if (b instanceof ChestBlock) tryReact("chest");
        else if (b instanceof CraftingTableBlock) tryReact("craft");
        else if (b instanceof AbstractFurnaceBlock) tryReact("furnace");
        else if (b instanceof BedBlock) tryReact("bed");
    }

    @SubscribeEvent
    public static void onRender(RenderGuiEvent.Post event) {
        if (timer <= 0) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        // The text is fully opaque while the timer is 25 or more, then fades by 10 per tick, e.g.
        // a timer of 10 gives alpha 100.
        int alpha = Math.min(255, timer * 10);
        int textCol = (alpha << 24) | 0x00FF00; 

        int tw = Minecraft.m_91087_().f_91062_.m_92895_(msg);

        // The backing box is centred on the text with 5 units of padding on each side, and its
        // alpha is half the text's.
        g.m_280509_(w / 2 - tw / 2 - 5, h - 62, w / 2 + tw / 2 + 5, h - 48, (alpha / 2) << 24);
        g.m_280056_(Minecraft.m_91087_().f_91062_, msg, w / 2 - tw / 2, h - 58, textCol, false);
    }
}
