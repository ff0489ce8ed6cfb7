package net.mcreator.watcher;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.LongUnaryOperator;

import net.mcreator.watcher.client.LanguageManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** Boots the stand-in client through its launcher, runs its commands and reads what it recorded. */
public final class Host {

    public static Minecraft boot() {
        return Main.boot();
    }

    public static void run(String... commands) {
        for (String command : commands) Main.run(command);
    }

    /** The text drawn in the last frame, a string a line. */
    public static String frame() {
        // All the text drawn in that frame, in drawing order.
        return Minecraft.m_91087_().lastFrame.text();
    }

    /** The ids of the sounds played since the start. */
    public static List<String> sounds() {
        return Minecraft.m_91087_().m_91106_().played.stream().map(s -> s.id().toString()).toList();
    }

    /** The sounds of that id played since the start. */
    public static List<SoundManager.Played> played(String id) {
        return Minecraft.m_91087_().m_91106_().played.stream().filter(s -> s.id().toString().equals(id)).toList();
    }

    /** The number of fills of that colour in the last frame. */
    public static long fills(int color) {
        // f[4] is the colour in each fill record, so the match must be exact, alpha included.
        return Minecraft.m_91087_().lastFrame.fills.stream().filter(f -> f[4] == color).count();
    }

    /** The integrated server: its level is the world that is saved; place, break, hurt and death events carry its player. */
    public static IntegratedServer server() {
        return Minecraft.m_91087_().m_91092_();
    }

    /** The client level's block at x, y, z: what the player sees. */
    public static BlockState block(int x, int y, int z) {
        return Minecraft.m_91087_().f_91073_.m_8055_(new BlockPos(x, y, z));
    }

    /** The server level's block at x, y, z: what is saved. */
    public static BlockState saved(int x, int y, int z) {
        return server().level.m_8055_(new BlockPos(x, y, z));
    }

    /** Sets the world's block at x, y, z, on the server, which sends it to the client. */
    public static void set(int x, int y, int z, BlockState state) {
        // Flag 3 sends the change to the client as well, which is what lets block() see it.
        server().level.m_7731_(new BlockPos(x, y, z), state, 3);
    }

    /**
     * Sets the block's default state.
     */
    public static void set(int x, int y, int z, Block block) {
        set(x, y, z, block.m_49966_());
    }

    /** A closed oak door, its lower half at x, y, z. */
    public static void door(int x, int y, int z) {
        set(x, y, z, Blocks.f_50154_);
        set(x, y + 1, z, Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /** Boots and joins a world as a player who chose English earlier in the session: no language prompt. */
    public static LocalPlayer joinInEnglish() {
        boot();
        // These are set between boot and join, so the join finds the language already chosen.
        LanguageManager.LANGUAGE_DONE = true;
        LanguageManager.SAVED_LANG = "en";
        run("join");
        return Minecraft.m_91087_().f_91074_;
    }

    /** The first contact over: the mod's flag and the save's watcher_contact_done tag. */
    public static LocalPlayer contactDone(LocalPlayer player) {
        // Both are set: the static flag for this session and the tag for this save.
        LanguageManager.CONTACT_DONE = true;
        player.getPersistentData().m_128379_("watcher_contact_done", true);
        return player;
    }

    /** Boots and joins a world as a player who met the story earlier in the session, in English, after the contact. */
    public static LocalPlayer afterContact() {
        return contactDone(joinInEnglish());
    }

    /** Moves a real-time deadline that the mod keeps in a private static field, instead of waiting for it. */
    public static void setDeadline(Class<?> owner, String field, long millis) {
        // The old value is ignored.
        moveDeadline(owner, field, old -> millis);
    }

    /** The same from its present value: {@code t -> t - 61_000L} stands for a wait of 61 s. */
    public static void moveDeadline(Class<?> owner, String field, LongUnaryOperator move) {
        try {
            // The field must be static, declared on owner itself and of type long. A null receiver
            // on an instance field, or setLong on another type, throws outside this catch.
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, move.applyAsLong(f.getLong(null)));
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access becomes an unchecked failure.
            throw new IllegalStateException(e);
        }
    }

    /** Ticks until n ticks have passed in which the virus was not busy: many events wait while it is. */
    public static void freeTicks(int n) {
        // There is no upper bound: while the virus stays busy, this keeps ticking without
        // counting. The flag is read before each tick.
        for (int free = 0; free < n; ) {
            if (!LanguageManager.VIRUS_BUSY) free++;
            Main.tick();
        }
    }

    /** Ticks until the condition holds; fails after max ticks. Returns the ticks in which the virus was not busy. */
    public static int freeTicksUntil(BooleanSupplier condition, int max, String what) {
        int free = 0;
        // The condition is checked before each tick, so one that already holds costs no tick.
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            if (!LanguageManager.VIRUS_BUSY) free++;
            Main.tick();
        }
        // A last check after the final tick lets a condition met on that tick pass.
        if (!condition.getAsBoolean()) fail("not within " + max + " ticks: " + what);
        return free;
    }

    /** Client ticks until the condition holds; fails after max ticks. Returns the ticks taken. */
    public static int tickUntil(BooleanSupplier condition, int max, String what) {
        for (int i = 0; i < max; i++) {
            // Returns how many ticks ran before the condition held; 0 if it held at once.
            if (condition.getAsBoolean()) return i;
            Main.tick();
        }
        // The condition was met on the last of max ticks.
        if (condition.getAsBoolean()) return max;
        // fail always throws; its generic return type only lets it stand as an int here.
        return fail("not within " + max + " ticks: " + what);
    }
}
