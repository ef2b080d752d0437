/*
 * Declares a method annotation kept at runtime with a required string array value and an
 * allowUnsafeNonAsciiValues flag defaulting to false.
 */
package net.fenlavo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Headers {
    boolean allowUnsafeNonAsciiValues() default false;

    String[] value();
}
