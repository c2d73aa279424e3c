/*
 * Holds a list of withdrawal configurations, each one a GiftWithDrawConfigs entry with a
 * description, diamond count bounds, amounts and a type. The nested class is static and has only
 * fields with getters and setters. Nothing here checks that minDiamondCount stays at or below
 * maxDiamondCount, or relates the amounts to each other.
 */
package com.ixtelin.model.response;

import java.util.List;

/**
 * 提现接口Model
 */
public class GirlGiftWithDrawResponse {

	private List<GiftWithDrawConfigs> giftWithDrawConfigs;

	public List<GiftWithDrawConfigs> getGiftWithDrawConfigs() {
		return giftWithDrawConfigs;
	}

	public void setGiftWithDrawConfigs(List<GiftWithDrawConfigs> giftWithDrawConfigs) {
		this.giftWithDrawConfigs = giftWithDrawConfigs;
	}

	/**
	 * Every field except withDrawDesc is an int; each starts at 0, or null for the description,
	 * until it is set.
	 */
	public static class GiftWithDrawConfigs {
		private String withDrawDesc;
		private int minDiamondCount;
		private int extraAmount;
		/**
		 * Kept as an int exactly as set; no method here reads it.
		 */
		private int fuid;
		private int maxDiamondCount;
		private int returnAmount;
		private int withDrawType;

		public int getWithDrawType() {
			return withDrawType;
		}

		public void setWithDrawType(int withDrawType) {
			this.withDrawType = withDrawType;
		}

		public String getWithDrawDesc() {
			return withDrawDesc;
		}

		public void setWithDrawDesc(String withDrawDesc) {
			this.withDrawDesc = withDrawDesc;
		}

		public int getMinDiamondCount() {
			return minDiamondCount;
		}

		public void setMinDiamondCount(int minDiamondCount) {
			this.minDiamondCount = minDiamondCount;
		}

		public int getExtraAmount() {
			return extraAmount;
		}

		public void setExtraAmount(int extraAmount) {
			this.extraAmount = extraAmount;
		}

		public int getFuid() {
			return fuid;
		}

		public void setFuid(int fuid) {
			this.fuid = fuid;
		}

		public int getMaxDiamondCount() {
			return maxDiamondCount;
		}

		public void setMaxDiamondCount(int maxDiamondCount) {
			this.maxDiamondCount = maxDiamondCount;
		}

		public int getReturnAmount() {
			return returnAmount;
		}

		public void setReturnAmount(int returnAmount) {
			this.returnAmount = returnAmount;
		}
	}
}
