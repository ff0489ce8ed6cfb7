// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerSleepInBedEvent, not the real one.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    public PlayerSleepInBedEvent(Player player) {
        super(player);
    }
}
