package com.milelio.shanpao.common.three.share;

/**
 * Receives the local item code (1..8), before it is mapped to any server channel.
 */
public interface ShareClick {
	/*
	 * * 1.微信 2.微信朋友圈 3. QQ好友 	4. QQ空间 5. 新浪微博 
	   6. 群组     7. 附近的人           8. 我的好友
	 */
	public  void clickItemType(int type);
}
