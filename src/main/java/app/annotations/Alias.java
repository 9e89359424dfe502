package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Primary name, with alternate names that are also accepted. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
    String value();
    /**
     * Defaults to none, leaving value() as the only name.
     */
    String[] alternate() default {};
}
