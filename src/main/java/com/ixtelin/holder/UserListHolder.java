/*
 * Carries a list of UserBase; getUsers returns the same list reference it was given.
 */
package com.ixtelin.holder;

import com.ixtelin.model.UserBase;

import java.util.List;

public class UserListHolder {
    public UserListHolder(List<UserBase> users) {
        this.users = users;
    }

    public List<UserBase> getUsers() {
        return users;
    }

    private List<UserBase> users;
}
