/*
 * Declares a parameter annotation kept at runtime and documented whose only element,
 * allowUnsafeNonAsciiValues, defaults to false.
 */
package net.fenlavo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Query2 {
    boolean allowUnsafeNonAsciiValues() default false;
}
