/*
 * Declares a method annotation kept at runtime with a required method string, an optional path and
 * a hasBody flag defaulting to false.
 */
package net.fenlavo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface HttpRequest {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
