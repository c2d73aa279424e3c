/*
 * Holds one page of QaRecord entries with its page number, page size and total count, as plain
 * fields with getters and setters.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.QaRecord;

import java.util.ArrayList;

public class GetMyQAListResponse {

	/**
	 * The three counters are ints that default to 0, and nothing here checks them against the size
	 * of qaRecordList.
	 */
	private int					pageNum;
	private int					pageSize;
	private int					totalCount;
	private ArrayList<QaRecord>	qaRecordList;
	
	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public ArrayList<QaRecord> getQaRecordList() {
		return qaRecordList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setQaRecordList(ArrayList<QaRecord> qaRecordList) {
		this.qaRecordList = qaRecordList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
