/*
 * Unchecked exception for errors in this programmer API; each constructor hands its message and/or
 * cause straight to RuntimeException, so callers need not declare or catch it.
 */
package com.st.mtt.programmerapi;

public class ProgApiException extends RuntimeException {

    /** Constructor
     * 
     * {@inheritDoc}
     */
    public ProgApiException() {
        super();
    }

    /** Constructor
     * 
     * {@inheritDoc}
     */
    public ProgApiException(String mes) {
        super(mes);
    }

    /** Constructor
     * 
     * {@inheritDoc}
     */
    public ProgApiException(String mes, Throwable cause) {
        super(mes, cause);
    }

    /** Constructor
     * 
     * {@inheritDoc}
     */
    public ProgApiException(Throwable cause) {
        super(cause);
    }

}
