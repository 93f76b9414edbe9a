// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (plain host replacement, see README).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> listener);
    /** Stand-in helper: a listener for one event type, without lambda type inference. */
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    boolean post(Event event);
}
