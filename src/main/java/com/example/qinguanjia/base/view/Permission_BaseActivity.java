package com.example.qinguanjia.base.view;

import androidx.annotation.NonNull;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

/**
 * BaseActivity whose subclasses ask for runtime permissions through checkPermissions. The hooks
 * are the *_p versions.
 */
public abstract class Permission_BaseActivity extends BaseActivity {
    private final PermissionRequest permissionRequest = new PermissionRequest(this);

    protected abstract int initViews_p();

    protected abstract void initVariables_p();

    protected abstract void loadData_p();

    //需要的权限
    protected abstract String[] needPermissions();

    @Override
    protected int initViews() {
        return initViews_p();
    }

    @Override
    protected void initVariables() {
        initVariables_p();
    }

    @Override
    protected void loadData() {
        loadData_p();
    }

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
