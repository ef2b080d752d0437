/*
 * Runtime annotation naming a field's column, with optional not-null and unique flags that default
 * to off.
 */
package db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
    boolean notNull() default false;
    boolean unique() default false;
}
