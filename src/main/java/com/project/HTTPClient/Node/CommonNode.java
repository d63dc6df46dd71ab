/*
 * Serializable record of an int ID, a name and a string ID.
 */
package com.project.HTTPClient.Node;

import java.io.Serializable;

public class CommonNode  implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int ID;
	public String name;
	public String sID;
}
