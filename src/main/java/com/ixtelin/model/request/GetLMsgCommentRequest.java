/*
 * Paged query parameters for one message's comments: the requesting user id, the message id, a
 * page number and a page size.
 */
package com.ixtelin.model.request;

/**
 * 获取话题评论列表
 */
public class GetLMsgCommentRequest {
	
	private String uid;
	
	private String msgId;
	
	private int pageNum;
	
	private int pageSize;
	
	/**
	 * Arguments follow field order. The paging values pass through unchecked, so zero or negative
	 * sizes reach whatever consumes the request.
	 */
	public GetLMsgCommentRequest(String uid,String msgId,int pageNum,int pageSize) {
		this.uid = uid;
		this.msgId = msgId;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
	
	public String getMsgId() {
		return msgId;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getUid() {
		return uid;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
