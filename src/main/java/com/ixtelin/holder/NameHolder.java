/*
 * Carries one name string in a public field that callers may reassign.
 */
package com.ixtelin.holder;

public class NameHolder {
    public NameHolder(String name) {
        this.name = name;
    }
    public String name;
}
