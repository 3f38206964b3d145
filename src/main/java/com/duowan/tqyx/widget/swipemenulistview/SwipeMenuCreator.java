/*
 * Callback that fills a newly built row's menu with buttons, once per row.
 */
package com.duowan.tqyx.widget.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
