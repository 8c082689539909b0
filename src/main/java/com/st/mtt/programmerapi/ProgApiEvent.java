package com.st.mtt.programmerapi;

import java.util.EventObject;

public class ProgApiEvent extends EventObject implements ApiConstants{

	private int progressPercent;
	
	private String result;
	
	/**
	 * Constructor
	 * 
	 * @param source
	 *            object on which the Task event occurred
	 * @param progress
	 *            percentage of completion
	 * @param result
	 * 			  result of operation
	 */
	public ProgApiEvent(Object source, int progress, String result) {
		// EventObject throws IllegalArgumentException on a null source.
		super(source);
		// Out-of-range progress becomes 0 rather than being clamped: both 150 and -5 give 0, so
		// the stored value always stays within 0..100.
		if (progress<0 || progress>100) {
			this.progressPercent = 0;
		} else {
			this.progressPercent = progress;
		}
		this.result = result;
	}

	/**
	 * @return
	 *            percentage of completion
	 */
	public int getProgressPercent() {
		return progressPercent;
	}

	/**
	 * @return
	 * 			  result of operation
	 */
	public String getProgrammingResult() {
		return result;
	}
}
