// Stand-in for the channel's SDK, which cannot be had here.
package com.mchsdk.open;

public class OrderInfo {
	private int amount;
	private String extendInfo, gameServerId, productDesc, productName;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
