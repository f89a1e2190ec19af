package com.example.qinguanjia.base.view;

import androidx.annotation.NonNull;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

/**
 * SwipeBack_BaseActivity whose subclasses ask for runtime permissions through checkPermissions.
 */
public abstract class Permission_SwipeBack_BaseActivity extends SwipeBack_BaseActivity {
    private final PermissionRequest permissionRequest = new PermissionRequest(this);

    //需要的权限
    protected abstract String[] needPermissions();

    /**
     * 检查权限: confirm() once all are granted (at once if they already are), cancel() if any is
     * refused.
     */
    protected void checkPermissions(String[] permissions, DialogOnclickListeners listener) {
        permissionRequest.check(this, permissions, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            permissionRequest.onResult(requestCode, permissions, grantResults);
        }
    }
}
