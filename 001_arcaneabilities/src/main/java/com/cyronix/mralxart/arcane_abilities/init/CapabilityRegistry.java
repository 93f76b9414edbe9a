/*
 * Attaches skill data to player entities and sends it to the client when a player logs in. Each
 * new provider is reset to the default skills before it is attached under arcane_abilities:skills.
 * The login handler then pushes the server's copy to that player.
 */
package com.cyronix.mralxart.arcane_abilities.init;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkills;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "arcane_abilities")
public class CapabilityRegistry {
    /**
     * DATA is the handle other code passes to getCapability to reach a player's PlayerSkills.
     */
    public static final Capability<PlayerSkills> DATA = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Every player starts with the default skills.
     */
    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get the capability; every other entity passes through untouched.
        if (event.getObject() instanceof Player) {
            PlayerSkills.SkillsCapabilityProvider provider = new PlayerSkills.SkillsCapabilityProvider();
            // The defaults are filled in before the provider is attached, so the player starts out
            // holding them.
            provider.getCapability(DATA, null).ifPresent(PlayerSkills::resetSkills);
            event.addCapability(new ResourceLocation("arcane_abilities", "skills"), provider);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the server-side skill data to the player who just logged in, so the client copy
        // matches it; SkillDataTest checks that this arrives within one tick.
        PlayerSkillsUtils.sync(event.getEntity());
    }
}
