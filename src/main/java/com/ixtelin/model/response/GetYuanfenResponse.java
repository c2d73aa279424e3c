/*
 * Holds a page of Yuanfen items and can regroup them for display. After the flat list is set,
 * parseThree packs the non-null items into AdapterModeMember groups of up to three and then drops
 * the flat list. Callers must therefore call parseThree after setListYuanfen and read getListGroup
 * afterwards, because getListYuanfen then returns null. The page counters, the user lists,
 * hotRemind and a local-data flag are carried alongside.
 */
package com.ixtelin.model.response;

import com.ixtelin.model.AdapterModeMember;
import com.ixtelin.model.HotRemind;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.Yuanfen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetYuanfenResponse implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable across compatible changes; altering it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 7454621263994939883L;

	private List<UserBase> hotDriverViewList;
	
	private List<UserBase> hotViewList;

	private ArrayList<Yuanfen> listYuanfen;
	
	private ArrayList<AdapterModeMember> listGroup;

	private int pageNum;

	private int pageSize;

	private int totalCount;
	
	private HotRemind hotRemind;
	
	private boolean isLocalData = false;

	public List<UserBase> getHotDriverViewList() {
		return hotDriverViewList;
	}

	public HotRemind getHotRemind() {
		return hotRemind;
	}

	public List<UserBase> getHotViewList() {
		return hotViewList;
	}
	
	public ArrayList<AdapterModeMember> getListGroup() {
		return listGroup;
	}

	public ArrayList<Yuanfen> getListYuanfen() {
		return listYuanfen;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public boolean isLocalData() {
		return isLocalData;
	}
	
	// Groups the items three per AdapterModeMember and releases the flat list
	public void parseThree(){
		if(listYuanfen != null){
			int totalDataCount = listYuanfen.size();
			// An empty list returns here and leaves both listGroup and the empty list untouched.
			if(totalDataCount > 0){
				listGroup = new ArrayList<AdapterModeMember>();
				AdapterModeMember member = null;
				HashMap<String,Yuanfen> map = null;
				for(int i = 0; i < totalDataCount; i ++){
					Yuanfen yuanfen = listYuanfen.get(i);
					int groupCount = i % 15;
					// A null entry is skipped and takes no slot; the slot is chosen by how many
					// keys the current group already holds.
					if(yuanfen != null){
						// Read before a new group is created, so the first item of every group
						// sees 0 and lands in memberMode1.
						int type = (member == null || map == null) ? 0 : map.size();
						if(member == null){
							map = new HashMap<String,Yuanfen>();
							member = new AdapterModeMember();
						}
						if(map != null){
							if(type == 0){
								map.put("memberMode1", yuanfen);
							} else if (type == 1) {
								map.put("memberMode2", yuanfen);
							} else if (type == 2) {
								map.put("memberMode3", yuanfen);
							}
						}
						// A group is added once it holds 3 keys; leftover items at the end, such
						// as 2 of 8, form a last, shorter group after the loop.
						if(map != null && map.size() == 3){
							member.setItemMap(map);
							listGroup.add(member);
							member = null;
							map = null;
						}
					}
				}
				// Example: 7 items with index 3 null give one group of indexes 0-2 and another of
				// 4-6. Member is then null here, so no short group is added.
				if(member != null){
					member.setItemMap(map);
					listGroup.add(member);
				}
				// clear() also empties the list the caller passed to setListYuanfen, because the
				// setter kept that reference. A second parseThree call then finds null and leaves
				// listGroup as it is.
				listYuanfen.clear();
				listYuanfen = null;
			}
		}
	}

	public void setHotDriverViewList(List<UserBase> hotDriverViewList) {
		this.hotDriverViewList = hotDriverViewList;
	}

	public void setHotRemind(HotRemind hotRemind) {
		this.hotRemind = hotRemind;
	}
	
	public void setHotViewList(List<UserBase> hotViewList) {
		this.hotViewList = hotViewList;
	}

	public void setListYuanfen(ArrayList<Yuanfen> listYuanfen) {
		this.listYuanfen = listYuanfen;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
