package cn.zendarel.library.base.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    private ListUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 去掉重复元素，保留各元素第一次出现的顺序；返回新的可修改列表，null 得到空列表
     */
    public static <T> List<T> removeDuplicateWithOrder(List<T> list) {
        if (list == null) return new ArrayList<>();
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
