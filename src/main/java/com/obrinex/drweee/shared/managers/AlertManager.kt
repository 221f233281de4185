/*
 * Shows feedback to the user through one held Context, either as toasts or as themed alert
 * dialogs. Error, success and notice dialogs share one path: a public method picks an AlertType,
 * and two when-lookups on that type supply the icon and title. The simple overloads send null or
 * an action to showAlertDialog. The cancel, retry, maintenance, confirmation and update variants
 * build their own dialogs, adding a second button or blocking dismissal.
 */
package com.obrinex.drweee.shared.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.obrinex.drweee.R

/**
 * context is a var read on every call, so assigning a new one affects the next toast or dialog,
 * not ones already shown.
 */
class AlertManager(var context: Context) {
    fun showLongToast(message: String) =
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun showShortToast(message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    fun showLongCustomToastAtTop(message: String) =
        showCustomToast(message, Toast.LENGTH_LONG, Gravity.TOP)

    fun showShortCustomToastAtTop(message: String) =
        showCustomToast(message, Toast.LENGTH_SHORT, Gravity.TOP)

    fun showLongCustomToastAtBottom(message: String) =
        showCustomToast(message, Toast.LENGTH_LONG, Gravity.BOTTOM)

    fun showShortCustomToastAtBottom(message: String) =
        showCustomToast(message, Toast.LENGTH_SHORT, Gravity.BOTTOM)

    /**
     * Inflates a fresh layout on every call, writes the message into it, and shows it with the
     * given duration and vertical edge. Nothing is cached, so no two toasts share a view.
     */
    private fun showCustomToast(message: String, duration: Int, gravity: Int) {
        val view = inflateCustomToastView()

        // The view_toast layout must contain a TextView with id toast_text, or this throws.
        val toastText: TextView = view.findViewById(R.id.toast_text)
        toastText.text = message

        with(Toast(context)) {
            // OR-ing in CENTER_HORIZONTAL keeps the toast centred across the width while gravity
            // picks the top or bottom edge. The zero offsets place it flush against that edge.
            setGravity(gravity or Gravity.CENTER_HORIZONTAL, 0, 0)
            this.duration = duration
            this.view = view

            this.show()
        }
    }

    /**
     * A null root is passed because a toast view has no parent, and the matching lint warning is
     * suppressed here.
     */
    @SuppressLint("InflateParams")
    private fun inflateCustomToastView(): View =
        LayoutInflater.from(context).inflate(R.layout.view_toast, null)

    companion object {
        // The three dialog kinds. getAlertDialogIconId and getAlertDialogTitle map each one to a
        // drawable and a string resource.
        enum class AlertType { ALERT_ERROR, ALERT_SUCCESS, ALERT_NOTICE }
    }

    fun showErrorAlert(message: String) =
        showAlertDialog(message, AlertType.ALERT_ERROR, null)

    fun showErrorAlert(message: String, action: () -> Unit) =
        showAlertDialog(message, AlertType.ALERT_ERROR, action)

    fun showErrorAlertWithCancel(message: String, action: () -> Unit) {
        AlertDialog.Builder(context, R.style.DialogTheme).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_ERROR))
            setTitle(getAlertDialogTitle(AlertType.ALERT_ERROR))
            setMessage(message)
            // OK cancels the dialog before running action, so the callback runs after the dialog
            // has begun closing. The negative button has a null listener and only closes the
            // dialog.
            setPositiveButton(context.getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                action()
            }
            setNegativeButton(context.getString(R.string.cancel), null)
            show()
        }
    }

    fun showInfoAlertWithCancel(message: String, action: () -> Unit) {
        AlertDialog.Builder(context, R.style.DialogTheme).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_NOTICE))
            setTitle(getAlertDialogTitle(AlertType.ALERT_NOTICE))
            setMessage(message)
            setPositiveButton(context.getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                action()
            }
            setNegativeButton(context.getString(R.string.cancel), null)
            show()
        }
    }

    fun showInfoAlert(message: String) =
        showAlertDialog(message, AlertType.ALERT_NOTICE, null)

    fun showInfoAlert(message: String, action: () -> Unit) =
        showAlertDialog(message, AlertType.ALERT_NOTICE, action)

    fun showSuccessAlert(message: String) =
        showAlertDialog(message, AlertType.ALERT_SUCCESS, null)

    fun showSuccessAlert(message: String, action: () -> Unit) =
        showAlertDialog(message, AlertType.ALERT_SUCCESS, action)

    /**
     * setCancelable(false) means a back press or an outside tap cannot close this dialog. The only
     * way out is the try-again button, which runs retryAction.
     */
    fun showNoNetworkAccessAlert(retryAction: () -> Unit) {
        AlertDialog.Builder(
            context,
            R.style.DialogTheme
        ).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_NOTICE))
            setTitle(context.getString(R.string.please_notice))
            setMessage(context.getString(R.string.no_internet))
            setPositiveButton(context.getString(R.string.try_again)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                retryAction()
            }

            setCancelable(false)

            show()
        }
    }

    /**
     * Has the same non-cancelable, single-button shape as showNoNetworkAccessAlert and differs
     * only in its message string.
     */
    fun showMaintenanceAlert(retryAction: () -> Unit) {
        AlertDialog.Builder(
            context,
            R.style.DialogTheme
        ).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_NOTICE))
            setTitle(context.getString(R.string.please_notice))
            setMessage(context.getString(R.string.maintenance))
            setPositiveButton(context.getString(R.string.try_again)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                retryAction()
            }

            setCancelable(false)

            show()
        }
    }

    /**
     * Yes runs onConfirmation. Cancel, or dismissing the dialog by back press or an outside tap,
     * runs nothing.
     */
    fun showConfirmationDialog(message: String, onConfirmation: () -> Unit) {
        AlertDialog.Builder(
            context, R.style.DialogTheme
        ).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_NOTICE))
            setTitle(context.getString(R.string.confirm))
            setMessage(message)

            setPositiveButton(context.getString(R.string.yes)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                onConfirmation()
            }
            setNegativeButton(context.getString(R.string.cancel), null)

            show()
        }
    }

    /**
     * Non-cancelable with a single button, so the user cannot leave this dialog without triggering
     * updateAction.
     */
    fun showMandatoryUpdateAlert(updateAction: () -> Unit) {
        AlertDialog.Builder(
            context,
            R.style.DialogTheme
        ).apply {
            setIcon(getAlertDialogIconId(AlertType.ALERT_NOTICE))
            setTitle(context.getString(R.string.update_available))
            setMessage(context.getString(R.string.version_error))
            setPositiveButton(context.getString(R.string.update_now)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                updateAction()
            }

            setCancelable(false)

            show()
        }
    }

    /**
     * Shared builder for the one-button dialogs. OK invokes action when it is non-null and
     * otherwise only closes the dialog. The dialog stays cancelable, so a back press skips action
     * entirely. For example, showSuccessAlert("Saved") gives the done icon, the successful title
     * and an OK that does nothing more.
     */
    private fun showAlertDialog(message: String, type: AlertType, action: (() -> Unit)?) {
        AlertDialog.Builder(context, R.style.DialogTheme).apply {
            setIcon(getAlertDialogIconId(type))
            setTitle(getAlertDialogTitle(type))
            setMessage(message)
            // Unlike the other positive buttons, this one does not call cancel(); the dialog's
            // default button handling closes it.
            setPositiveButton(context.getString(R.string.ok)) { _: DialogInterface, _: Int ->
                action?.invoke()
            }

            show()
        }
    }

    /**
     * The when is exhaustive over the enum, so a new AlertType will not compile until it gets an
     * icon here.
     */
    private fun getAlertDialogIconId(type: AlertType): Int {
        return when(type) {
            AlertType.ALERT_ERROR -> R.drawable.ic_warning
            AlertType.ALERT_SUCCESS -> R.drawable.ic_done_green
            AlertType.ALERT_NOTICE -> R.drawable.ic_info
        }
    }

    /**
     * Returns a string resource id rather than text, which setTitle(Int) resolves. Like the icon
     * lookup, it must cover every AlertType.
     */
    private fun getAlertDialogTitle(type: AlertType): Int {
        return when(type) {
            AlertType.ALERT_ERROR -> R.string.error
            AlertType.ALERT_SUCCESS -> R.string.successful
            AlertType.ALERT_NOTICE -> R.string.please_notice
        }
    }
}
