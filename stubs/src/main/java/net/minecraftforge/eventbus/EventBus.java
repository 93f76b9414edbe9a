// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (plain host replacement, see README): listeners by event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type generic, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Methods with a wrong signature are skipped silently here, whereas Forge throws
                // when a @SubscribeEvent method does not take exactly one Event argument.
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics
                        || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                m.setAccessible(true);
                Type p = m.getGenericParameterTypes()[0];
                Type generic = p instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                        ? pt.getActualTypeArguments()[0] : null;
                Object instance = statics ? null : target;
                listeners.add(new Listener(m.getParameterTypes()[0], generic instanceof Class<?> ? generic : null, e -> invoke(m, instance, e)));
            }
        }
    }

    private static void invoke(Method m, Object instance, Event e) {
        try {
            m.invoke(instance, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** The event type of a lambda is not known: it is called for every event, and a failed cast in its bridge means "not mine". */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(Event.class, null, e -> {
            try {
                ((Consumer<Event>) listener).accept(e);
            } catch (ClassCastException ex) {
                if (ex.getStackTrace().length == 0 || !ex.getStackTrace()[0].getClassName().startsWith(EventBus.class.getName())) throw ex;
            }
        }));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener(type, null, e -> listener.accept((T) e)));
    }

    /** Calls each listener whose event type (and generic type) matches, stopping once the event is canceled; returns isCanceled(). */
    @Override
    public boolean post(Event event) {
        // Listeners run in registration order with no priorities, and cancelation ends the loop;
        // Forge orders them by priority and still calls listeners that receive canceled events.
        for (Listener l : new ArrayList<>(listeners)) {
            if (event.isCanceled()) break;
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && g.getGenericType() == l.generic)) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }
}
