/*
 * Carries one int score, fixed at construction and read via getScore.
 */
package com.ixtelin.holder;

public class ScoreHolder {
    public ScoreHolder(int aScore) {
        score = aScore;
    }

    public int getScore() {
        return score;
    }

    private int score;
}
