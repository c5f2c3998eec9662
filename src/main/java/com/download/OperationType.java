package com.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * This is mainly for Delegate use, mapping methodType to type of string
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OperationType {

	/**
	 * The value to map with methodType
	 */
	String value();

	/**
	 * Description for the operation
	 */
    String desc() default "";

}
