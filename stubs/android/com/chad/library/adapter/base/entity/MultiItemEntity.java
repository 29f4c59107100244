// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, written from this app's calls:
// only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the item layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
