/*
 * Runtime retention lets the permission code find annotated methods by reflection, including on
 * anonymous callbacks, as AbstractSDKFactoryTest shows.
 */
package com.torritor.sy.sdk.core.utils.perm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method of a RequestPermissionCallback that runs after a request:
 * with agree, when every listed permission was granted; without, when any of them was not.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPerm {
    /**
     * The permissions the marked method depends on; empty by default.
     */
    String[] value() default {};

    /**
     * False by default, so a bare annotation marks a method that runs on denial.
     */
    boolean agree() default false;
}
