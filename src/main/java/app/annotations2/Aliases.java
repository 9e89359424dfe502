/*
 * Runtime-visible annotation holding one required name plus optional alternate names.
 */
package app.annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Aliases {
    String[] alternate() default {};

    String value();
}
