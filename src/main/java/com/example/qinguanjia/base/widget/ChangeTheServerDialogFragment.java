/*
 * Shows a dialog that edits the server address saved under Constant.SERVEURL, pre-filled with the
 * current value. Confirming saves the trimmed text, starts killSelfService with the package name
 * and a 500 ms delay, and then exits the app through MyActivityManager.
 */
package com.example.qinguanjia.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

/**
 * 切换服务器：保存输入的服务器地址（空为默认），然后通过killSelfService重启应用
 */
public class ChangeTheServerDialogFragment extends DialogFragment {

    public static ChangeTheServerDialogFragment getInstance(Activity context) {
        return new ChangeTheServerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final EditText address = new EditText(activity);
        address.setHint("http://127.0.0.1:8080");
        // The field shows the saved address, or stays empty with only the hint when none has been
        // saved.
        address.setText(SharedPreferencesUtils.getString(activity, Constant.SERVEURL, ""));
        return new AlertDialog.Builder(activity)
                .setTitle("切换服务器")
                .setView(address)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Blank input is saved as an empty string after trimming.
                    SharedPreferencesUtils.saveString(activity, Constant.SERVEURL, address.getText().toString().trim());
                    Intent intent = new Intent(activity, killSelfService.class);
                    intent.putExtra("PackageName", activity.getPackageName());
                    // Passed as a long (500L), so the service has to read it with a long getter.
                    intent.putExtra("Delayed", 500L);
                    activity.startService(intent);
                    // The service is started before the activities are closed, so the request has
                    // already been sent when the app exits.
                    MyActivityManager.getAppManager().AppExit(activity);
                })
                .create();
    }
}
