/*
 * Decides whether any value counts as empty, treating null, zero-length text, empty collections
 * and maps, and zero-length arrays alike, so callers need not check types first.
 */
package com.lorromex.lazaba.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */
public class EmptyUtils {

    /**
     * 判断对象是否为空：null、空字符串、空集合（含 jsoup 的 Elements）、空 Map 和空数组都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Array.getLength also handles primitive arrays: new int[0] is empty, while new int[]{0}
        // is not.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, such as a Number or a bean, is never empty, whatever its fields hold.
        return false;
    }

    /**
     * 判断对象是否非空
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
