// Stand-in for TreeRecyclerView's bean annotation: names the TreeItem class that shows beans of this class.
package com.baozi.treerecyclerview.annotation;

import com.baozi.treerecyclerview.item.TreeItem;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    /** The item class built for each bean (needs a no-argument constructor). */
    Class<? extends TreeItem> iClass();
}
