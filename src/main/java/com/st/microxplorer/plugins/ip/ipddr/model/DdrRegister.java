/*
 * Holds one register's name, value and its parameter fields, each field keeping a name, width and
 * offset as strings. A register is built either by passing all three parts at once or through the
 * no-argument constructor plus the setters and addParamItem. The three-string overload of
 * addParamItem wraps its arguments in a RegisterElement and hands it to the object overload.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import java.util.ArrayList;
import java.util.List;

public class DdrRegister {
	private String name;
	private String value;
	private List<RegisterElement> paramList;
	
	/**
	 * The list is kept as given, not copied, so a null list makes addParamItem throw
	 * NullPointerException.
	 */
	public DdrRegister(String name, String value, List<RegisterElement> paramList) {
		this.name = name;
		this.value = value;
		this.paramList = paramList;
	}
	
	public DdrRegister() {
		this.name = "";
		this.value = "";
		this.paramList = new ArrayList<RegisterElement>();
	}
	
	/* GETTERS */
	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public List<RegisterElement> getParamList() {
		return paramList;
	}	
	
	/* SETTERS */
	public void initParamList() {
		this.paramList = new ArrayList<RegisterElement>();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public void addParamItem(RegisterElement regElem) {
		paramList.add(regElem);
	}
	
	public void addParamItem(String paramName, String paramWidth, String paramOffset) {
		RegisterElement regElem = new RegisterElement(paramName, paramWidth, paramOffset);
		addParamItem(regElem);
	}
	
	/**
	 * Inner, non-static class, so every instance is tied to an enclosing DdrRegister.
	 */
	public class RegisterElement {
		String paramName;
		String paramWidth;
		String paramOffset;
		
		public RegisterElement() {
			this.paramName = "";
			this.paramWidth = "";
			this.paramOffset = "";
		}
		
		public RegisterElement(String paramName, String paramWidth, String paramOffset) {
			this.paramName = paramName;
			this.paramWidth = paramWidth;
			this.paramOffset = paramOffset;
		}
		
		/* GETTERS */
		public String getParamName() {
			return paramName;
		}
		public String getParamWidth() {
			return paramWidth;
		}
		public String getParamOffset() {
			return paramOffset;
		}
		
	}
}
