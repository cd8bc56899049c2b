package com.cynemex.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标记需要设置点击监听的View成员变量（与MyInject一起使用）*/
@Retention(RetentionPolicy.RUNTIME)//注解会在class字节码文件中存在，可以通过反射获取到
@Target({ElementType.FIELD})//此注解可以应用在属性上（字段、枚举常量）
public @interface MyClick {
}
