/*
 * Declares a documented marker annotation for methods, with no elements, retained at runtime so
 * reflection can detect it.
 */
package net.fenlavo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Streaming {
}
