package com.project.bean;

import java.io.Serializable;

/** 证件类型 */
public class CertType implements Serializable {
	private String id;
	private String name;
}
