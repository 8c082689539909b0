package com.st.mtt.programmerapi;

public interface ProgApiEventListener {

	/**
	 * @param info
	 *            general information sent to listener
	 */
	public void programApiInfo(ProgApiEvent info);
}
