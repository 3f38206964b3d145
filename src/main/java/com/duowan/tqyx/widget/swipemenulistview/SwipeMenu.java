/*
 * Collects the buttons of one row's swipe menu; SwipeMenuListView makes one for each row it builds
 * and lets a SwipeMenuCreator fill it.
 */
package com.duowan.tqyx.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行滑出的菜单，由 SwipeMenuCreator 填入按钮
 */
public class SwipeMenu {
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
