package com.milelio.shanpao.model.response;

/**
 * One row of the contact list: the letter of the group it sits in and the shown name.
 */
public class ContactPerson {
	private String firstCharacter;
	private String name;

	public String getFirstCharacter() {
		return firstCharacter;
	}
	public void setFirstCharacter(String firstCharacter) {
		this.firstCharacter = firstCharacter;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
