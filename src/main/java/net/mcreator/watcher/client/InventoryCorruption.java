/*
 * Counts client ticks while LanguageManager.CONTACT_DONE is set and VIRUS_BUSY is clear. When the
 * count reaches zero, it swaps one randomly chosen TARGET_FOOD stack in the player's inventory for
 * a stack of Items.f_42583_ of the same size. The swap is passed to ServerSide.changePlayer as a
 * callback on the player object that it supplies. The sound, log line and optional message run
 * here on the client. spoilCooldown is the shared state: a successful spoil resets it to a fresh
 * random span, and a scan that finds no matching food sets it to 2400 instead.
 */
package net.mcreator.watcher.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InventoryCorruption {
    private static final Random RANDOM = new Random();
    /**
     * Ticks until the next attempt. nextInt(18001) yields 0 to 18000, so the start value is 18000
     * to 36000 inclusive, which is 15 to 30 minutes at 20 ticks a second.
     */
    private static int spoilCooldown = 18000 + RANDOM.nextInt(18001);

    // Список еды, которую "заражает" вирус
    private static final List<Item> TARGET_FOOD = Arrays.asList(
            Items.f_42410_, Items.f_42406_, Items.f_42580_, Items.f_42486_,
            Items.f_42582_, Items.f_42659_, Items.f_42698_,
            Items.f_42530_, Items.f_42531_, Items.f_42436_, Items.f_42677_
    );

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Forge posts ClientTickEvent in both START and END phases, so acting only on END makes
        // the countdown drop once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Skips the tick while either field is null, so the countdown pauses and trySpoilFood
        // never receives a null player.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Условия запуска: Контакт дан, вирус не отвлекает другой массовый ивент
        if (LanguageManager.CONTACT_DONE && !LanguageManager.VIRUS_BUSY) {
            // The countdown only runs while the gate above holds, so ticks spent busy or before
            // contact do not bring the next spoil closer.
            if (--spoilCooldown <= 0) {
                spoilCooldown = 18000 + RANDOM.nextInt(18001); // Сброс на 15-30 минут
                trySpoilFood(mc.f_91074_);
            }
        }
    }

    /**
     * Collects every slot index whose stack is not empty per m_41619_ and whose item is in
     * TARGET_FOOD, then picks one uniformly. For example, with matches in slots 3 and 7,
     * nextInt(2) decides between them.
     */
    private static void trySpoilFood(Player player) {
        List<Integer> foodSlots = new ArrayList<>();

        // Сканируем инвентарь игрока
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && TARGET_FOOD.contains(stack.m_41720_())) {
                foodSlots.add(i);
            }
        }

        // Если нашли съестное
        if (!foodSlots.isEmpty()) {
            // Выбираем случайный слот
            int randomSlot = foodSlots.get(RANDOM.nextInt(foodSlots.size()));
            // Read from this player's inventory only to get the count and the item name for the
            // log; the replacement itself goes through the callback below.
            ItemStack foodStack = player.m_150109_().m_8020_(randomSlot);

            // Запоминаем количество, чтобы сохранить его
            int amount = foodStack.m_41613_();
            // The count is carried over, so a stack of 12 food items becomes 12 of Items.f_42583_.
            ItemStack rottenFlesh = new ItemStack(Items.f_42583_, amount);

            // Меняем в инвентаре сервера: он сохраняется и приходит к клиенту
            ServerSide.changePlayer(saved -> saved.m_150109_().m_6836_(randomSlot, rottenFlesh));

            // Звуковой эффект
            player.m_9236_().m_7785_(
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12170_.m_203334_(), SoundSource.PLAYERS, 0.4f, 0.5f, false
            );

            System.out.println("[FOOD_SPOIL] Spoiled " + amount + "x " + foodStack.m_41720_().toString() + " in slot " + randomSlot);

            // Шанс вывести сообщение (30%)
            if (RANDOM.nextFloat() <= 0.3f) {
                // Any language other than "en" gets the Russian text.
                boolean isEn = LanguageManager.SELECTED_LANG.equals("en");
                String msg = isEn ? "Your food spoiled. Strange, isn't it?" : "Твоя еда испортилась. Странно, правда?";
                VirusReactionManager.showTemporaryMessage(msg);
            }
        } else {
            // Если еды нет, откатим таймер на 2 минуты, чтобы проверить снова позже
            spoilCooldown = 2400;
            // 2400 ticks is two minutes, much shorter than the normal 15 to 30 minute reset, so
            // food picked up soon afterwards is found on the next check.
            System.out.println("[FOOD_SPOIL] Checked inventory, but no valid food found.");
        }
    }
}
