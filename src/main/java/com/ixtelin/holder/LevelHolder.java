/*
 * Carries one int level, fixed at construction and read via getLevel.
 */
package com.ixtelin.holder;

public class LevelHolder {
    public LevelHolder(int aLevel) {
        level = aLevel;
    }

    public int getLevel() {
        return level;
    }

    private int level;
}
