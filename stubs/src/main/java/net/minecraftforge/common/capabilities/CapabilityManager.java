// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager (plain host replacement, see README).
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    /** One Capability per type name. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), Capability::new);
    }
}
