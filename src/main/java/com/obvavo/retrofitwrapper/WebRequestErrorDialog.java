/*
 * Shows a full-width error message at the bottom of the screen that closes itself after a delay.
 * onCreate builds the window from overridable getters for the layout, view ids, background,
 * animation, gravity, dim and cancel flags. When the dialog is shown, it posts a delayed message
 * to the handler, which dismisses the dialog, and fills in the message text. The dismiss and
 * cancel listeners remove that pending message. Values passed to setMsg and setAutoCancelDuration
 * are read only when the dialog is shown, so they must be set before show() to apply to that
 * showing.
 */
package com.obvavo.retrofitwrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class WebRequestErrorDialog extends Dialog {
    TextView tv_message;
    TextView tv_dismiss_btn;
    String msg;
    /**
     * The default of 3000 ms closes the dialog about three seconds after it appears.
     */
    int autoCancelDuration = 3000;//in millis
    /**
     * Any message this handler receives closes the dialog if it is still visible; the only one
     * sent is what=1 from the show listener, and any exception thrown while dismissing is caught
     * and dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * The message may be null, in which case an empty text is shown.
     */
    public WebRequestErrorDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    public int getLayoutResourceId() {
        return R.layout.dialog_webrequest_response_invalid;
    }

    public int getDialogAnimationStyleId() {
        return R.style.LoginProcessDialog;
    }

    public int getMessageTextViewId() {
        return R.id.tv_message;
    }

    public int getDismissBtnTextViewId() {
        return R.id.tv_dismiss_btn;
    }

    public int getBackGroundDrawableResource() {
        return R.drawable.bg_error_dialog;
    }

    /**
     * @return true will cancel this dialog on back press
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * @return true will cancel this dialog on click outSide
     */
    public boolean isCancelOnOutSide() {
        return true;
    }

    /**
     * @return true will automatically cancel dialog after given duration {@link #getAutoCancelDuration()}
     */
    public boolean isAutoCancel() {
        return true;
    }

    /**
     * @return Duration in Millis after which dialog will cancel
     */
    public long getAutoCancelDuration() {
        return autoCancelDuration;
    }

    /**
     * @param autoCancelDuration duration in Millis
     */
    public void setAutoCancelDuration(int autoCancelDuration) {
        this.autoCancelDuration = autoCancelDuration;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return gravity of the dialog window
     */
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title is removed first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(getBackGroundDrawableResource());
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), null);
        setContentView(view);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.windowAnimations = getDialogAnimationStyleId();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height places the dialog as a
        // full-width strip along the bottom edge.
        layoutParams.gravity = getGravity();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = getDimAmount();
        setTitle(null);
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCancelOnOutSide());

        // Removing message 1 on dismiss or cancel stops a timer left over from this showing from
        // closing a later showing early.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeMessages(1);
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.removeMessages(1);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The countdown starts at show time, not in onCreate, so each showing gets the
                // full duration, for example 3000 ms.
                if (isAutoCancel()) {
                    handler.sendEmptyMessageDelayed(1, getAutoCancelDuration());
                }
                // The message is parsed as HTML, so markup such as <b> is rendered rather than
                // shown as text.
                if (msg != null)
                    tv_message.setText(Html.fromHtml(msg));
                else tv_message.setText("");

            }
        });

        // These lookups finish in onCreate, before any show, so tv_message is set when the show
        // listener uses it.
        tv_message = (TextView) view.findViewById(getMessageTextViewId());
        tv_dismiss_btn = (TextView) view.findViewById(getDismissBtnTextViewId());

        tv_dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });


    }

    /**
     * A value of 0 leaves the screen behind the dialog undimmed; a subclass can return a value up
     * to 1 to darken it.
     */
    public float getDimAmount() {
        return 0;
    }


}
