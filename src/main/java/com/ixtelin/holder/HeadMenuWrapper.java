/*
 * Wraps one DBHeadMenu in a public, mutable field set by the constructor.
 */
package com.ixtelin.holder;

import com.ixtelin.model.db.DBHeadMenu;

public class HeadMenuWrapper {
    public DBHeadMenu menu;

    public HeadMenuWrapper(DBHeadMenu menu) {
        this.menu = menu;
    }

}
