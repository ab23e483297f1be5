package com.tencent.gallerymanager.gallery.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On types and fields, and kept at runtime for reflection.
 */
@Target({
    ElementType.TYPE, ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnName {

    String columnName();
}
