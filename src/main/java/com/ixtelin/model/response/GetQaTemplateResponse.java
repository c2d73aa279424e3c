/*
 * Wraps one list of QaTemplate entries behind a getter and a setter; it is null until a list is
 * set.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.QaTemplate;

import java.util.ArrayList;

public class GetQaTemplateResponse {

	private ArrayList<QaTemplate> listTemplate;

	public ArrayList<QaTemplate> getListTemplate() {
		return listTemplate;
	}

	public void setListTemplate(ArrayList<QaTemplate> listTemplate) {
		this.listTemplate = listTemplate;
	}
	
}
