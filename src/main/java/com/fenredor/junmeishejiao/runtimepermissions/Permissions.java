package com.fenredor.junmeishejiao.runtimepermissions;

/**
 * View requesting permission results.
 */
 enum Permissions {
    /**
     * Permission has been granted by the user.
     */
     GRANTED,

    /**
     * Permission has been denied by the user.
     */
     DENIED,

    /**
     * Permission was not found.
     */
     NOT_FOUND
}
