// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (plain host replacement, see README).
package net.minecraft.network.syncher;

/**
 * Equality is identity here; the game compares ids.
 */
public class EntityDataAccessor<T> {
    private final int id;
    private final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
