/*
 * Runtime-visible annotation naming a converter class, with a null-safety flag that defaults to
 * true.
 */
package app.annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NullSafeConverter {
    boolean nullSafe() default true;

    Class value();
}
