package app.sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renrevan.kiss.R;

import f.DialogParams;
import y5.DialogBuilder;

public class PermissionDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public final Dialog l() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        int resourceId = R.string.request_permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            resourceId = R.string.request_photo_permission;
        builder.setMessage(getString(resourceId));

        DialogInterface.OnClickListener listener = new PermissionDialogClickListener(this, 1);
        builder.setPositiveButton(android.R.string.ok, listener);
        DialogInterface.OnClickListener noListener = new PermissionDialogClickListener(this, 0);
        DialogParams params = (DialogParams) builder.params;
        params.negativeButtonText = params.context.getText(android.R.string.cancel);
        params.negativeButtonListener = noListener;

        return builder.create();
    }
}
