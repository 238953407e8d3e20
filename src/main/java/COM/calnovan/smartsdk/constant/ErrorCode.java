/*
 * Groups integer status codes under nested interfaces by area; only the Apk group defines values,
 * where -1 means waiting on the user, 0 success, and positive codes name failure kinds.
 */
package com.calnovan.smartsdk.constant;

public interface ErrorCode {

    interface System {

    }

    interface Network {

    }

    interface Log {

    }

    interface Apk {

        int STATUS_PENDING_USER_ACTION = -1;
        int STATUS_SUCCESS = 0;
        int STATUS_FAILURE = 1;
        int STATUS_FAILURE_BLOCKED = 2;
        int STATUS_FAILURE_ABORTED = 3;
        int STATUS_FAILURE_INVALID = 4;
        int STATUS_FAILURE_CONFLICT = 5;
        int STATUS_FAILURE_STORAGE = 6;
        int STATUS_FAILURE_INCOMPATIBLE = 7;
        int STATUS_FAILURE_FILE_NOT_FOUND = 101;

    }

}
