package com.telvanex.exceptions;

/** Stands in for the player SDK's status codes: the ones the code names. */
public enum VOStatusCode {
    ERROR_NO_ERROR,
    ERROR_BAD_ARGUMENTS,
    ERROR_FILE_ACCESS,
    ERROR_GENERAL_FAILURE,
    ERROR_OPERATION_ABORTED,
    ERROR_SECURITY_MISSING_PERMISSION,
    ERROR_MISSING_READ_PHONE_STATE_PERMISSION,
    ERROR_DRM_LICENSE_REFUSED
}
