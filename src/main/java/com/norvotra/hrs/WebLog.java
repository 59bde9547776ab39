/*
 * Declares a marker annotation for methods that is kept at runtime, so code can read it by
 * reflection. Its optional description defaults to empty.
 */
package com.norvotra.hrs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义一个方法注释，用于记录日志
 */
@Retention(RetentionPolicy.RUNTIME)  //注释的声明周期
@Target(ElementType.METHOD)  // 指定这些是注释的地方
@Documented  //会被记录在JavaDoc中
public @interface WebLog {

	String description() default "";

}
