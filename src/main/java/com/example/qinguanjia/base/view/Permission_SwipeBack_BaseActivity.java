package com.example.qinguanjia.base.view;

import androidx.annotation.NonNull;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * SwipeBack_BaseActivity whose subclasses ask for runtime permissions through checkPermissions.
 */
public abstract class Permission_SwipeBack_BaseActivity extends SwipeBack_BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_REQUEST_CODE = 0x100;
    private String[] requestedPermissions;
    private DialogOnclickListeners permissionListener;

    //需要的权限
    protected abstract String[] needPermissions();

    /**
     * 检查权限: confirm() once all are granted (at once if they already are), cancel() if any is
     * refused.
     */
    protected void checkPermissions(String[] permissions, DialogOnclickListeners listener) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            listener.confirm();
            return;
        }
        requestedPermissions = permissions;
        permissionListener = listener;
        EasyPermissions.requestPermissions(this, "需要授予权限才能继续", PERMISSION_REQUEST_CODE, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (permissionListener != null && EasyPermissions.hasPermissions(this, requestedPermissions)) {
            DialogOnclickListeners listener = permissionListener;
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
}
