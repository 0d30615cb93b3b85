/*
 * Each isNotEmpty negates the matching isEmpty, and neither dereferences a null argument. The
 * overload is picked at compile time, so a String[] goes to the array version and a List to the
 * collection one.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.Collection;

/**
 * null counts as empty.
 */
public class ListUtil {
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
