package com.brasarix.core.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a model field to a table column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBField {

	/** Column name. */
	String name() default "";

	/** Column length, 0 when not given. */
	int length() default 0;

	/** Whether the column is the primary key. */
	boolean isKey() default false;
}
