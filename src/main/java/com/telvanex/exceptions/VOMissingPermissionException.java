package com.telvanex.exceptions;

/**
 * Always carries ERROR_SECURITY_MISSING_PERMISSION with a null message, whichever constructor is
 * used.
 */
public final class VOMissingPermissionException extends VOException 
{
	/**
	 * 
	 * @param permission : required permission that is missing
	 */
	public VOMissingPermissionException(String permission) {
		super(VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION);
	}
	
	/**
	 * 
	 * @param missingPermissions : array containing list of missing permissions
	 */
	public VOMissingPermissionException(String[] missingPermissions) {
		super(VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION);
	}
}
