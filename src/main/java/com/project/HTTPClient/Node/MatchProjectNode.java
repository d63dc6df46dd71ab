package com.project.HTTPClient.Node;

/**
 * Three string fields, name, price and sale, all set to empty strings so none starts null.
 */
public class MatchProjectNode {

	public String name;
	public String price;
	public String sale;
	
	public MatchProjectNode(){
		name 		= "";
		price 		= "";
		sale		= "";
	}
}
