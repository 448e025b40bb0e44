/*
 * Dialog shown when no browser can run the sign-in; its title, message and button label all come
 * from the fragment arguments.
 */
package app.client.core.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gartaren.vortex.R;

/**
 * Tells that signing in needs a browser (arguments title, message, okButton). OK closes the host
 * screen with result 1 (error).
 */
public class MissingBrowserInfoDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments, so the creator
        // must always set them.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("okButton"), (dialog, which) -> {
                    dismiss();
                    // The result is set before finish so the screen that started the host receives
                    // it.
                    requireActivity().setResult(Activity.RESULT_FIRST_USER);
                    requireActivity().finish();
                })
                .create();
    }
}
