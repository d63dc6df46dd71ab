/*
 * Title and url pair whose fields start as empty strings instead of null.
 */
package com.project.HTTPClient.Node;

public class MatchItemNode {

	public String title;
	public String url;
	
	public MatchItemNode(){
		title = "";
		url = "";
	}
}
