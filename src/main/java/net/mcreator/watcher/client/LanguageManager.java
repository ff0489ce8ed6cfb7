/*
 * Holds client-wide mutable static state: language codes, one-way progress flags and the
 * per-language lines of a scripted system-message sequence, filled once when the class loads. Any
 * code can read or write these fields directly, and nothing here enforces an order of changes.
 */
package net.mcreator.watcher.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LanguageManager {

    // --- ИГРОВЫЕ ПЕРЕМЕННЫЕ ---
    public static String SELECTED_LANG = "ru";
    public static String SAVED_LANG = "ru";

    public static boolean LANGUAGE_DONE = false;
    public static boolean CONTACT_DONE = false;
    public static boolean DREAM_DONE = false;

    public static boolean QUEST_ACTIVE = false;
    public static boolean ALL_ITEMS_COLLECTED = false;
    public static boolean PERMANENT_SMILEY = false;
    public static boolean FIRST_DEATH_DONE = false;
    public static boolean FIRST_CAVE_DONE = false;
    
    public static boolean VIRUS_BUSY = false; // ЗАЩИТА: Пока вирус занят, другие события не запускаются

    /**
     * Keys match the "ru" default language code above. Both lists hold five lines in the same
     * order, so an index means the same line in either language. Arrays.asList gives fixed-size
     * lists, so adding or removing lines throws.
     */
    public static final HashMap<String, List<String>> VIRUS_LINES = new HashMap<>();

    static {
        VIRUS_LINES.put("ru", Arrays.asList(
            "[Sys] Внешнее соединение... УСТАНОВЛЕНО",
            "[Sys] Источник: ???",
            "[Sys] Сканирование носителя...",
            "[Sys] Обнаружено: Чанков (144), Сущностей (23), Страхов (4), Секретов (1)",
            "[Sys] Инициализировать извлечение? (Y/N)"
        ));

        VIRUS_LINES.put("en", Arrays.asList(
            "[Sys] External connection... ESTABLISHED",
            "[Sys] Source: ???",
            "[Sys] Scanning host...",
            "[Sys] Found: Chunks (144), Entities (23), Fears (4), Secrets (1)",
            "[Sys] Initialize extraction? (Y/N)"
        ));
    }
}
