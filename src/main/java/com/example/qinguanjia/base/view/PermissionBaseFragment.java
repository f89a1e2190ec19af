package com.example.qinguanjia.base.view;

import androidx.annotation.NonNull;

import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;

/**
 * BaseFragment whose subclasses ask for runtime permissions through checkPermissions.
 */
public abstract class PermissionBaseFragment extends BaseFragment {
    private PermissionRequest permissionRequest;

    //需要的权限
    protected abstract String[] needPermissions();

    /**
     * 检查权限: confirm() once all are granted (at once if they already are), cancel() if any is
     * refused.
     */
    protected void checkPermissions(String[] permissions, DialogOnclickListeners listener) {
        permissionRequest = new PermissionRequest(getActivity());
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
