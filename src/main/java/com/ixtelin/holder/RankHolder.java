/*
 * Carries one int rank, fixed at construction and read via getRank.
 */
package com.ixtelin.holder;

public class RankHolder {
    public RankHolder(int aRank) {
        rank = aRank;
    }

    public int getRank() {
        return rank;
    }

    private int rank;
}
