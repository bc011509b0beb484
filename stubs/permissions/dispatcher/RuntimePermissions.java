// Stand-in for PermissionsDispatcher's permissions.dispatcher.RuntimePermissions: the library
// (and its annotation processor) is not served here; the dispatcher class is checked in instead.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose @NeedsPermission methods are reached through a dispatcher class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
