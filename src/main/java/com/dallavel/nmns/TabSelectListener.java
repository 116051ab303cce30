package com.dallavel.nmns;

/**
 * A screen holder whose bottom tabs can be selected by tag, such as "tab_name_located_navigation".
 */
public interface TabSelectListener {
    void selectTab(String tabTag);
}
