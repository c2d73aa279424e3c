package com.ixtelin.model;

import java.io.Serializable;

/**
 * One side's answer in a question exchange (HaveAnswer, QaRecord). Two answers are the same choice
 * when their ids are equal.
 */
public class QaAnswer implements Serializable {

	private static final long serialVersionUID = -5290467813264070415L;

	private int id;

	public int getId() {
		return id;
	}
}
