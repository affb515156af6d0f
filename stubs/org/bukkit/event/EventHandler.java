package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Bukkit API's event handler mark (no registry serves the Bukkit API); with
 * ignoreCancelled the handler is skipped for an event already cancelled.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    /**
     * Bukkit also offers priority.
     */
    boolean ignoreCancelled() default false;
}
