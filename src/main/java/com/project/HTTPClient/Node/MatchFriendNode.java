/*
 * Record of an id, photo and real name. The strings start empty, not null.
 */
package com.project.HTTPClient.Node;

public class MatchFriendNode {
	public int id;
	public String photo ;
	public String realname;
	
	public MatchFriendNode(){
		photo = "";
		realname = "";
	}
}
