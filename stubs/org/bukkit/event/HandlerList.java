package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's handler list (no registry serves the Bukkit API): every registered
 * handler method; as on the real server, an event goes only to the handlers whose parameter is its
 * own class, and a handler marked ignoreCancelled skips an event already cancelled.
 */
public final class HandlerList {

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private static final List<Handler> handlers = new ArrayList<>();

    public static void register(Plugin plugin, Listener listener, Method method) {
        handlers.add(new Handler(plugin, listener, method));
    }

    public static void unregisterAll(Plugin plugin) {
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    public static void call(Event event) {
        // Handlers run in registration order here; Bukkit orders them by EventPriority.
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0] != event.getClass()) continue;
            if (handler.method().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                handler.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), ex.getCause() != null ? ex.getCause() : ex);
            }
        }
    }
}
