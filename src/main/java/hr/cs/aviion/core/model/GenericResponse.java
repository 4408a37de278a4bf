package hr.cs.aviion.core.model;

import java.io.Serializable;

/**
 * Reply from a service: an error code and description beside the typed result. The public fields
 * and the setters write the same state.
 */
public class GenericResponse<T> implements Serializable {

	/**
	 * Named error code for callers to compare with errorCode.
	 */
	public static final int ERROR_CODE_REPLAY_RESTRICTION = 602;
	public int errorCode;
	public String errorDescription;
	public T result;

	/**
	 * Returns error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Returns error description
	 */
	public String getErrorDescription() {
		return errorDescription;
	}

	/**
	 * Returns requested result
	 */
	public T getResult() {
		return result;
	}

	/**
	 * Sets error code
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Sets error description
	 * 
	 * @param errorDescription
	 */
	public void setErrorDescription(final String errorDescription) {
		this.errorDescription = errorDescription;
	}

	/**
	 * Sets requested data returned from service
	 * 
	 * @param result
	 *            - desired result (generic type)
	 */
	public void setResult(final T result) {
		this.result = result;
	}

}
