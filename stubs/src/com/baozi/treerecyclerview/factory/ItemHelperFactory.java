// Stand-in for TreeRecyclerView's item factory: turns beans into TreeItems, picking each item class from the
// bean class's @TreeDataType.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    public static List<TreeItem> createItems(List list) {
        return createItems(list, null);
    }

    /**
     * One item per bean, under {@code parent}. Groups build their children from the bean (initChild).
     * @throws IllegalArgumentException for a bean whose class has no @TreeDataType
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<TreeItem> createItems(List list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            if (bean == null) {
                continue;
            }
            TreeItem item = newItem(bean.getClass());
            item.setData(bean);
            items.add(item);
        }
        return items;
    }

    private static TreeItem newItem(Class<?> beanClass) {
        TreeDataType type = beanClass.getAnnotation(TreeDataType.class);
        if (type == null) {
            throw new IllegalArgumentException(beanClass.getName() + " has no @TreeDataType");
        }
        try {
            Constructor<? extends TreeItem> constructor = type.iClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can not create " + type.iClass().getName(), e);
        }
    }
}
