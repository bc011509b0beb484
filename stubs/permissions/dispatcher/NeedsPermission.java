// Stand-in for PermissionsDispatcher's permissions.dispatcher.NeedsPermission: the library (and
// its annotation processor) is not served here; the dispatcher class is checked in instead.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that may only run once the listed permissions are granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
