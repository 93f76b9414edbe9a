// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent (plain host replacement, see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * The hand is stored, but unlike Forge's getHand() nothing here returns it.
     */
    private final InteractionHand hand;

    public PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
        this.hand = hand;
    }

    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player player, InteractionHand hand) { super(player, hand); }
    }
}
