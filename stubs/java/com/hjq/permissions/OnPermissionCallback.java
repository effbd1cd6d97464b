// Stands in for XXPermissions' OnPermissionCallback (com.hjq.permissions): the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused; never: some of them were refused for good ("don't ask again"). */
    void onDenied(List<String> permissions, boolean never);
}
