/*
 * Runs a client-side escalation effect while contact is done, the quest is active and the player
 * carries the required items. Each client tick, onClientTick rechecks the inventory on a throttle
 * and publishes the result in LanguageManager.ALL_ITEMS_COLLECTED. While that result holds, the
 * tick advances separate timers for a lightning sound with a white flash, a random taunt passed to
 * VirusReactionManager and an ambient sound, then rerolls the shake and moves the rain.
 * onRenderOverlay reads this shared static state every frame to draw the tint, rain and flash, all
 * shifted by the shake.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirusRage {
    private static final Random RANDOM = new Random();
    
    // Логика таймеров
    private static int lightningTimer = 0;
    private static int messageTimer = 0;
    private static int ambientTimer = 0;
    /**
     * While above zero the flash is drawn. The lightning step sets it to 4 and the same tick
     * decrements it, so the flash shows for three ticks.
     */
    private static int flashTicks = 0;
    
    // Переменные оптимизации
    private static int checkTimer = 0;
    /**
     * Holds the last inventory result between throttled checks, so the four counts are not summed
     * every tick.
     */
    private static boolean cachedHasAll = false;
    
    // Визуальные эффекты
    private static int shakeX = 0, shakeY = 0;
    private static final List<RedDrop> redDrops = new ArrayList<>();

    private static class RedDrop {
        float x, y, speed;
        int length;
        RedDrop(float x, float y, float speed, int length) {
            this.x = x; this.y = y; this.speed = speed; this.length = length;
        }
    }

    private static final String[] PHRASES_RU = {
        "ТЫ ДУМАЕШЬ ЭТО СРАБОТАЕТ?!", "Я НЕ ДАМ ТЕБЕ ЭТО СДЕЛАТЬ!", "ОСТАНОВИСЬ ПОКА НЕ ПОЗДНО!", "ТВОЙ АНТИВИРУС - БЕСПОЛЕЗЕН!"
    };
    private static final String[] PHRASES_EN = {
        "YOU THINK THIS WILL WORK?!", "I WON'T LET YOU DO THIS!", "STOP WHILE YOU CAN!", "YOUR ANTIVIRUS IS USELESS!"
    };

    /**
     * Adds up the stack sizes of every slot holding the item, so split stacks count together, e.g.
     * 2 in one slot and 3 in another give 5.
     */
    private static int countItem(Inventory inv, Item item) {
        int count = 0;
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(item)) count += inv.m_8020_(i).m_41613_();
        return count;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // The shared flag is cleared here so the overlay stops drawing while there is no player,
        // no level or no contact.
        if (mc.f_91074_ == null || mc.f_91073_ == null || !LanguageManager.CONTACT_DONE) {
            LanguageManager.ALL_ITEMS_COLLECTED = false;
            return;
        }

        // Проверка инвентаря раз в секунду для оптимизации
        if (checkTimer-- <= 0) {
            // Reached once the decremented counter was already at zero or below, so the reset to
            // 20 makes the check run every 21st tick.
            Inventory inv = mc.f_91074_.m_150109_();
            cachedHasAll = countItem(inv, Items.f_42153_) >= 1 && 
                           countItem(inv, Items.f_42415_) >= 3 && 
                           countItem(inv, Items.f_41999_) >= 2 && 
                           countItem(inv, Items.f_42500_) >= 5;
            checkTimer = 20;
        }

        if (LanguageManager.QUEST_ACTIVE && cachedHasAll) {
            LanguageManager.ALL_ITEMS_COLLECTED = true; 
        } else {
            LanguageManager.ALL_ITEMS_COLLECTED = false;
        }

        // Zeroing these timers makes the lightning and the taunt fire on the first tick the
        // condition holds again. ambientTimer is not reset and just pauses.
        if (!LanguageManager.ALL_ITEMS_COLLECTED) {
            lightningTimer = 0; messageTimer = 0; flashTicks = 0; redDrops.clear();
            return;
        }

        // --- МОЛНИЯ ---
        if (lightningTimer <= 0) {
            // The next gap is 40 to 99 ticks, and the sound plays at the player's height up to 15
            // blocks away on X and Z.
            lightningTimer = 40 + RANDOM.nextInt(60); 
            double offsetX = mc.f_91074_.m_20185_() + (RANDOM.nextDouble() * 30 - 15);
            double offsetZ = mc.f_91074_.m_20189_() + (RANDOM.nextDouble() * 30 - 15);
            mc.f_91073_.m_7785_(offsetX, mc.f_91074_.m_20186_(), offsetZ, 
                SoundEvents.f_12090_, SoundSource.AMBIENT, 1.5f, 0.8f + RANDOM.nextFloat() * 0.4f, false);
            flashTicks = 4;
        } else lightningTimer--;
        if (flashTicks > 0) flashTicks--;

        // --- СООБЩЕНИЯ ---
        if (messageTimer <= 0) {
            // Taunts come every 200 to 299 ticks, and any language other than "en" uses the
            // Russian list.
            messageTimer = 200 + RANDOM.nextInt(100); 
            boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
            String randomPhrase = isEn ? PHRASES_EN[RANDOM.nextInt(PHRASES_EN.length)] : PHRASES_RU[RANDOM.nextInt(PHRASES_RU.length)];
            VirusReactionManager.showTemporaryMessage(randomPhrase);
        } else messageTimer--;

        // --- УЖАС ---
        if (ambientTimer <= 0) {
            ambientTimer = 140; 
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.6f, 0.5f, false);
        } else ambientTimer--;

        // --- ВИЗУАЛЬНЫЙ БЕСПРЕДЕЛ ---
        shakeX = RANDOM.nextInt(7) - 3;
        // Each tick gives a fresh offset from -3 to 3 on each axis, which the render handler uses
        // as the shake translation.
        shakeY = RANDOM.nextInt(7) - 3;
        updateRedRainOptimized(mc);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return; // once a frame, after the last layer of the HUD
        if (!LanguageManager.ALL_ITEMS_COLLECTED || !LanguageManager.CONTACT_DONE) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // The shake is pushed onto the pose and popped after drawing, so it moves only the tint,
        // rain and flash and not later HUD drawing.
        g.m_280168_().m_85836_(); 
        g.m_280168_().m_252880_(shakeX, shakeY, 0);
        
        g.m_280509_(0, 0, w, h, 0x46AA0000);

        renderRedRain(g);

        if (flashTicks > 0) g.m_280509_(0, 0, w, h, 0x64FFFFFF);

        g.m_280168_().m_85849_(); 
    }

    private static void updateRedRainOptimized(Minecraft mc) {
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // With a zero-sized window nextInt would throw, so the rain is left unchanged.
        if (w <= 0 || h <= 0) return;

        while (redDrops.size() < 40) {
            // New drops start above the top edge, with y from -h to -1, speed from 4 to 10 and
            // length from 2 to 5.
            redDrops.add(new RedDrop(RANDOM.nextInt(w), RANDOM.nextInt(h) - h, 4f + RANDOM.nextFloat() * 6f, 2 + RANDOM.nextInt(4)));
        }

        // The loop walks backwards so a removal does not skip drops. Only indices below 20 fall at
        // full speed and leave past the bottom, e.g. with h 240 a drop at -100 moving 5 per tick
        // leaves after 69 ticks.
        for (int i = Math.min(redDrops.size(), 20) - 1; i >= 0; i--) {
            RedDrop drop = redDrops.get(i);
            drop.y += drop.speed;
            if (drop.y > h) redDrops.remove(i);
        }
        // Drops from index 20 on fall at half speed and are never removed here. As earlier drops
        // leave, these move into the first 20, and the next top-up refills the list to 40.
        if (redDrops.size() > 20) {
            for (int i = 20; i < redDrops.size(); i++) redDrops.get(i).y += redDrops.get(i).speed * 0.5f;
        }
    }

    private static void renderRedRain(GuiGraphics g) {
        for (RedDrop drop : redDrops) {
            g.m_280509_((int)drop.x, (int)drop.y, (int)drop.x + 1, (int)drop.y + drop.length, 0xFFFF0000); 
        }
    }
}
