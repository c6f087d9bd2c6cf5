package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a progress indicator while something loads.
 */
public class LoadingDialog extends AlertDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setView(new ProgressBar(context));
    }
}
