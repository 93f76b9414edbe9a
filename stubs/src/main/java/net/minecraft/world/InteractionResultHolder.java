// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder (plain host replacement, see README).
package net.minecraft.world;

/**
 * Holds the result and object with no getters, unlike the game's class, which lets callers read
 * both back.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }

}
