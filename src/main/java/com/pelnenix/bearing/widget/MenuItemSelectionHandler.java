package com.pelnenix.bearing.widget;

/**
 * Menu items that sign the user in and out act through a screen that offers these actions.
 */
public final class MenuItemSelectionHandler {

    public interface MenuItemSelectionActions {
        void logIn();

        void logOut();
    }
}
