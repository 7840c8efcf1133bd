/*
 * Runtime-retained annotation holding one boolean, true when the value is omitted.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BooleanFlag {
    boolean value() default true;
}
