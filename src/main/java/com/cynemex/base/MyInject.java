/*
 * Runtime field annotation carrying a view id for MyHolder.autoFindView; the default 0 makes it
 * skip the field.
 */
package com.cynemex.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 这个注解是用来标识View成员变量是哪个资源id的property
 */
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，可以通过反射获取到
@Target({ElementType.FIELD})//此注解可以应用在属性上（字段、枚举常量）
public @interface MyInject {
	int value() default 0;
}
