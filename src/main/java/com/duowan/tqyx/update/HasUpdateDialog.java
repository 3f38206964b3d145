/*
 * Builds an alert dialog from the "title" and "feature" arguments. Its confirm button passes the
 * stored UpdateModel to the host activity's OnUpdateListener, and the other button only dismisses.
 * Arguments must be set before showing, and setVersion must be called too, or null is passed on.
 * The host activity must implement OnUpdateListener, or the cast on click fails.
 */
package com.duowan.tqyx.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.duowan.tqyx.model.user.UpdateModel;

/**
 * Tells of a newer version (arguments "title" and "feature"); the host activity implements
 * OnUpdateListener and starts the update.
 */
public class HasUpdateDialog extends DialogFragment {
	public interface OnUpdateListener {
		void onUpdate(DialogFragment dialog, UpdateModel version);
	}

	private UpdateModel mVersion;

	public void setVersion(UpdateModel version) {
		mVersion = version;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setMessage(getArguments().getString("feature"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((OnUpdateListener) getActivity()).onUpdate(HasUpdateDialog.this, mVersion);
					}
				})
				.setNegativeButton("以后再说", null)
				.create();
	}
}
