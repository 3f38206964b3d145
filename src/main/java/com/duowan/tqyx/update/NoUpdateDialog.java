/*
 * Shows a fixed alert saying the installed version is already the latest, with one button that
 * just dismisses it.
 */
package com.duowan.tqyx.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class NoUpdateDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("更新检测")
				.setMessage("已经是最新版本")
				.setPositiveButton("确定", null)
				.create();
	}
}
