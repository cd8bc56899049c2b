/*
 * Shows the app's confirmation and contact dialogs and keeps the most recent custom dialog in one
 * shared static field. The builder-based alert overloads all end in alertView, which returns an
 * untracked, already-shown dialog. Every other dialog method first cancels the tracked dialog and
 * then stores the new one. It shows the dialog, sizes its window to 85% of the screen width and
 * swaps in a custom layout. Button handlers and dismissDailog close whatever dialog the field
 * holds at the time they run.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynemex.base.AppManager;
import com.cynemex.base.BaseAty;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

public final class AlertUtils {
    /**
     * The one dialog tracked across all showDialog, showLoginAgainDialog, showSelectDialog and
     * showContactDialog calls. Opening a new one cancels the old, so at most one tracked dialog
     * stays up.
     */
    private static AlertDialog al;

    private AlertUtils() {
    }

    /**
     * Delegates with a null listener, so the dialog gets a confirm button that just closes it.
     */
    public static AlertDialog alert(Context context, int messagId) {
        return alert(context, messagId, null);
    }

    public static AlertDialog alert(Context context, String message) {
        // negavite is false, so only the confirm button appears.
        return alertView(context, null, null, message, context.getString(R.string.confirm_level), null, null, false, null);
    }

    public static AlertDialog alert(Context context, int messagId, DialogInterface.OnClickListener onConfirmClickListener) {
        // The cancel text is passed, but negavite is false, so alertView adds no negative button.
        return alertView(context, null, null, context.getString(messagId), context.getString(R.string.confirm_level), context.getString(R.string.cancel_level), onConfirmClickListener, false, null);
    }

    /**
     * Builds and shows a standard AlertDialog, adding title, custom view and message only when
     * given. The return value is null when the context is a finishing Activity, so callers must
     * allow for null.
     */
    public static AlertDialog alertView(Context context, View view, String title, String message, String confirm, String cancel, final DialogInterface.OnClickListener onConfirmClickListener
            , boolean negavite, final DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog alert = null;
        // Showing a dialog on an Activity that is finishing is skipped by returning null before
        // any builder work.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (view != null) {
            builder.setView(view);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // The positive button is always added, whatever confirm holds.
        builder.setPositiveButton(confirm, onConfirmClickListener);
        // Only when negavite is true is a cancel button added. Back-press or outside-tap
        // cancellation is then routed to the same cancel listener.
        if (negavite) {
            builder.setNegativeButton(cancel, onCancelClickListener);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onCancelClickListener != null) {
                        // Cancellation has no button, so the listener receives 0 as its which
                        // value.
                        onCancelClickListener.onClick(dialog, 0);
                    }
                }
            });
        }

        alert = builder.create();
        alert.show();
        return alert;
    }

    // 带有两个按钮的Dialog
    public static AlertDialog showDialog(Context mContext, int titleStringId,
                                         View.OnClickListener onConfirmClickListener) {
        // Closes the previously tracked dialog so two stacked custom dialogs never remain.
        if (al != null) {
            al.cancel();
        }
        al = new AlertDialog.Builder(mContext).create();
        // Not cancelable, so back key and outside taps do nothing and only the layout's buttons
        // close it.
        al.setCancelable(false);
        // The dialog is shown before its window is sized and filled, because AlertDialog installs
        // its own content when first shown and would replace a layout set earlier.
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 85% of the screen width in pixels, truncated; a 1080-pixel-wide screen gives
        // 918.
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        // The custom layout must contain alert_title, cancel_btn and comfirm_btn, which are looked
        // up next.
        window.setContentView(R.layout.base_alert_item);
        TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
        alertTitle.setText(mContext.getResources().getString(titleStringId));
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels through the static field, so it closes whichever tracked dialog is
                // current when tapped.
                al.cancel();
            }
        });
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        // The confirm listener is attached as is and nothing here closes the dialog. The caller's
        // listener must call dismissDailog or cancel the returned dialog.
        comfirmBtn.setOnClickListener(onConfirmClickListener);
        return al;
    }

    // 带有两个按钮的Dialog
    public static AlertDialog showDialog(Context mContext, int titleStringId,
                                         View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener) {
        if (al != null) {
            al.cancel();

        }
        al = new AlertDialog.Builder(mContext).create();
        al.setCancelable(false);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.base_alert_item);
        TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
        alertTitle.setText(mContext.getResources().getString(titleStringId));
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        // The caller's cancel listener replaces the default close, so the dialog stays open unless
        // that listener closes it.
        cancelBtn.setOnClickListener(onCancelClickListener);
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setOnClickListener(onConfirmClickListener);
        return al;
    }

    /**
     * Same flow as the two-button overload but with both button labels taken from string
     * resources.
     */
    public static AlertDialog showDialog(Context mContext, int titleStringId, int cancelRes, int confirmRes,
                                         View.OnClickListener onConfirmClickListener) {
        if (al != null) {
            al.cancel();
        }
        al = new AlertDialog.Builder(mContext).create();
        al.setCancelable(false);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.base_alert_item);
        TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
        alertTitle.setText(mContext.getResources().getString(titleStringId));
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setText(mContext.getResources().getString(cancelRes));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.cancel();
            }
        });
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setText(mContext.getResources().getString(confirmRes));
        comfirmBtn.setOnClickListener(onConfirmClickListener);
        return al;
    }

    // Dialog可以自定义显示内容
    public static AlertDialog showDialog(Context mContext, String content, int cancelRes, int confirmRes,
                                         View.OnClickListener onConfirmClickListener) {
        if (al != null) {
            al.cancel();
        }
        al = new AlertDialog.Builder(mContext).create();
        al.setCancelable(false);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.base_alert_item);
        TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
        // The content string is used as the title text with no size override, so the layout's own
        // text size applies.
        alertTitle.setText(content);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setText(mContext.getResources().getString(cancelRes));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.cancel();
            }
        });
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setText(mContext.getResources().getString(confirmRes));
        comfirmBtn.setOnClickListener(onConfirmClickListener);
        return al;
    }


    // Dialog可以自定义显示内容
    public static AlertDialog showDialog(Context mContext, int width, int titleStringId, int cancelStringId, int comfirmStringId,
                                         View.OnClickListener cancelClickListener,
                                         View.OnClickListener onConfirmClickListener) {
        // Reuses the three-argument overload for creation, sizing, title and confirm listener,
        // then overrides only what differs.
        al = showDialog(mContext, titleStringId, onConfirmClickListener);
        Window window = al.getWindow();
        // The width asked for replaces the base overload's.
        WindowManager.LayoutParams lp = window.getAttributes();
        // width is applied as a raw layout width in pixels, replacing the 85% value.
        lp.width = width;
        window.setAttributes(lp);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setText(mContext.getResources().getString(cancelStringId));
        // The caller's cancel listener replaces the default close set by the base overload.
        cancelBtn.setOnClickListener(cancelClickListener);
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setText(mContext.getResources().getString(comfirmStringId));
        return al;
    }

    /**
     * Cancels the tracked dialog; calling it again or with none shown is harmless because cancel
     * on a closed dialog does nothing.
     */
    public static void dismissDailog() {
        if (al != null) {
            al.cancel();
        }
    }

    /**
     * Returns the default display width in pixels. The context must be an Activity, otherwise the
     * cast throws, which makes this a precondition for every dialog method here.
     */
    public static int getWidth(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Shows a cancelable login-again dialog. Its cancel button both closes it and routes the
     * current activity through MainAty's token-invalid path.
     */
    public static AlertDialog showLoginAgainDialog(Context mContext, View.OnClickListener confirmClick) {
        if (al != null) {
            al.cancel();
        }
        // The foreground activity is captured when the dialog opens, not when the button is
        // tapped.
        final Activity aty = AppManager.getAppManager().currentActivity();
        al = new AlertDialog.Builder(mContext).create();
        // Outside taps and back close the dialog without running the cancel button's MainAty call.
        al.setCanceledOnTouchOutside(true);
        al.setCancelable(true);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        // This layout gets no title text set here, so its wording comes from the layout itself.
        window.setContentView(R.layout.base_alert_item3);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.cancel();
                if (aty != null) {
                    // The captured activity must be a BaseAty or the cast throws when the button
                    // is tapped.
                    MainAty.actionStarWithTokenInvalid((BaseAty) aty);
                }
            }
        });
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setOnClickListener(confirmClick);
        return al;
    }

    /**
     * Cancelable selection dialog with a resource-id title. Confirm behaviour is entirely the
     * caller's listener.
     */
    public static AlertDialog showSelectDialog(Context mContext, int strId, View.OnClickListener confirmClick) {
        if (al != null) {
            al.cancel();
        }
        al = new AlertDialog.Builder(mContext).create();
        al.setCanceledOnTouchOutside(true);
        al.setCancelable(true);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.base_alert_item2);
        TextView alertTitle = (TextView) window.findViewById(R.id.alert_title);
        // The int overload of setText resolves strId as a string resource.
        alertTitle.setText(strId);
        TextView cancelBtn = (TextView) window.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.cancel();
            }
        });
        TextView comfirmBtn = (TextView) window.findViewById(R.id.comfirm_btn);
        comfirmBtn.setOnClickListener(confirmClick);
        return al;
    }

    /**
     * Shows a two-step contact dialog. The first panel offers phone, WeChat and copy actions.
     * Choosing WeChat swaps to a second panel whose confirm opens the WeChat app.
     */
    public static AlertDialog showContactDialog(final Context mContext,final String phone, final String account) {
        if (al != null) {
            al.cancel();
        }
        al = new AlertDialog.Builder(mContext).create();
        al.setCanceledOnTouchOutside(true);
        al.setCancelable(true);
        al.show();
        Window window = al.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getWidth(mContext) * 0.85);
        window.setAttributes(lp);
        window.setContentView(R.layout.lay_alert_contact);
        final View laySelect = window.findViewById(R.id.laySelect);
        final View layWX = window.findViewById(R.id.layWX);
        // Starts on the selection panel. INVISIBLE keeps the hidden panel's layout space, so
        // swapping panels does not change the dialog's size.
        laySelect.setVisibility(View.VISIBLE);
        layWX.setVisibility(View.INVISIBLE);
        TextView tvAccount = (TextView) window.findViewById(R.id.tvAccount);
        tvAccount.setText(account);
        window.findViewById(R.id.tvWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laySelect.setVisibility(View.INVISIBLE);
                layWX.setVisibility(View.VISIBLE);
            }
        });
        window.findViewById(R.id.tvPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before handing the phone number to PhoneUtils.
                AlertUtils.dismissDailog();
                PhoneUtils.skip(mContext,phone);
            }
        });
        window.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account to the clipboard and leaves the dialog open.
                cmb.setText(account);
                ToastUtil.getInstance().toast("已复制剪贴板");
            }
        });
        window.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.dismissDailog();
                // The API object is created without an app id and is used only to check for and
                // launch the installed WeChat app.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                if (api.isWXAppInstalled()) {
                    api.openWXApp();
                } else {
                    ToastUtil.getInstance().toast("没有安装微信");
                }
            }
        });
        return al;
    }

}
