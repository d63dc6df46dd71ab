/*
 * Public field holder for a help submission: user id, token, an integer type and text content.
 */
package com.milelio.shanpao.ui.groups.company.help;

public class CompanyHelpBean {

	public int user_id;
	public String user_token;
	public int type;
	public String conten ;
	
}
