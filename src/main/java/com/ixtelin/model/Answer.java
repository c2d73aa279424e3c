package com.ixtelin.model;

/**
 * One answer in a QaInfo answer list. Nothing in the app reads its contents.
 */
public class Answer {
}
