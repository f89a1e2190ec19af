/*
 * Lets an activity or fragment ask for runtime permissions through EasyPermissions and report the
 * outcome to one DialogOnclickListeners. check calls confirm() at once when the permissions are
 * already held. Otherwise it stores the permissions and the listener and sends the request. The
 * host has to forward onRequestPermissionsResult to onResult, which passes the result to the
 * granted and denied callbacks below.
 */
package com.example.qinguanjia.base.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The permission check that the Permission_* bases share: confirm() once all permissions are
 * granted (at once if they already are), cancel() if any is refused.
 */
class PermissionRequest implements EasyPermissions.PermissionCallbacks {
    /**
     * One fixed code serves every request; EasyPermissions passes it back with the result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x100;
    private static final String RATIONALE = "需要授予权限才能继续";
    private final Context context;
    private String[] requestedPermissions;
    private DialogOnclickListeners permissionListener;

    PermissionRequest(Context context) {
        this.context = context;
    }

    void check(Activity host, String[] permissions, DialogOnclickListeners listener) {
        // The request is sent only when granted returns false, which means the listener has been
        // stored for the callbacks.
        if (!granted(permissions, listener)) {
            EasyPermissions.requestPermissions(host, RATIONALE, PERMISSION_REQUEST_CODE, permissions);
        }
    }

    void check(Fragment host, String[] permissions, DialogOnclickListeners listener) {
        if (!granted(permissions, listener)) {
            EasyPermissions.requestPermissions(host, RATIONALE, PERMISSION_REQUEST_CODE, permissions);
        }
    }

    /**
     * Calls confirm when every permission is held; otherwise it keeps the permissions and the
     * listener so the result callbacks can finish the request.
     */
    private boolean granted(String[] permissions, DialogOnclickListeners listener) {
        if (EasyPermissions.hasPermissions(context, permissions)) {
            listener.confirm();
            return true;
        }
        requestedPermissions = permissions;
        permissionListener = listener;
        return false;
    }

    void onResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this for any permission that was granted, even when others were
        // refused, so it checks that all requested permissions are held. On a mixed result the
        // listener is kept, and onPermissionsDenied then calls cancel.
        if (permissionListener != null && EasyPermissions.hasPermissions(context, requestedPermissions)) {
            DialogOnclickListeners listener = permissionListener;
            // Cleared before the call, so each stored listener gets at most one confirm or cancel.
            permissionListener = null;
            listener.confirm();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (permissionListener != null) {
            DialogOnclickListeners listener = permissionListener;
            permissionListener = null;
            listener.cancel();
        }
    }

    /**
     * Left empty: results come in through onResult, not through this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
