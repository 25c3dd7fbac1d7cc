package com.galsario.cobrowser.menu;

/**
 * The browser actions of the overflow menu's navigation row.
 */
public interface AppMenuHandler
{
    void goBack();

    void goForward();

    void addBookmark();
}
