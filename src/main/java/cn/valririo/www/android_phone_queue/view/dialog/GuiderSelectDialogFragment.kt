/*
 * Shows a centred dialog that lists guiders as single-choice radio rows and reports the chosen one
 * to a listener. newInstance packs the guider list and a current number into the fragment
 * arguments, and onCreateDialog reads them back, builds the view and wires the buttons. The
 * adapter and each Holder share the fragment's selectedIndex: tapping a row moves it, and
 * rebinding redraws the check marks. Confirming with no selection shows a message instead of
 * closing; otherwise the selected guider goes out in an Intent under the selectGuider key.
 */
package cn.valririo.www.android_phone_queue.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration
import cn.valririo.www.android_phone_queue.valririo.R
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils
import cn.valririo.www.vo.SdkGuider
import java.io.Serializable

class GuiderSelectDialogFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments in onCreateDialog before the adapter is attached, since the
     * adapter reads it with !!.
     */
    var guiders: List<SdkGuider>? = null
        private set
    /**
     * Position of the chosen row, or -1 while nothing is chosen.
     */
    private var selectedIndex = -1

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Centres the window and zeroes its vertical offset before the content view is attached.
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        val wl = window.attributes
        window.setGravity(Gravity.CENTER)
        wl.y = 0
        window.attributes = wl

        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.dialog_select_guider, null, false)

        val tvTitle = contentView.findViewById<View>(R.id.tv_title) as TextView
        val recyclerView = contentView.findViewById<View>(R.id.recyclerview) as RecyclerView
        val btnCancel = contentView.findViewById<View>(R.id.btn_cancel) as Button
        val btnSure = contentView.findViewById<View>(R.id.btn_sure) as Button

        // Reads back the list stored by newInstance, and must run before the adapter below counts
        // its rows.
        guiders = arguments?.getSerializable(BUNDLE_GUIDERS) as List<SdkGuider>
        // The title is formatted with the current number passed to newInstance.
        tvTitle.text = getString(R.string.select_guider, arguments?.getString(BUNDLE_CURRENT_NUMBER))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = GuiderAdapter()
        recyclerView.addItemDecoration(ContentItemDecoration(1, 36, 36))

        btnCancel.setOnClickListener {
            dismiss()
            listener?.onCancelClicked()
        }

        btnSure.setOnClickListener {
            // While this is -1, no row has been tapped, so the dialog stays open and asks for a
            // choice.
            if (selectedIndex == -1) {
                showShortMessage(getString(R.string.please_select_guider))
            } else {
                // The dialog is dismissed first, and then the listener gets an Intent holding the
                // guider at selectedIndex.
                dismiss()
                if (listener != null) {
                    val intent = Intent()
                    intent.putExtra(BUNDLE_SELECT_GUIDER, guiders?.get(selectedIndex) as Serializable?)
                    listener!!.onConfirmed(intent)
                }
            }
        }

        dialog.setContentView(contentView)
        dialog.setCancelable(true)
        // On key down, Enter runs the confirm click and Escape is swallowed, while all other keys
        // fall through to the default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    btnSure.performClick()
                    return@setOnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    return@setOnKeyListener true
                }
            }

            return@setOnKeyListener false
        }

        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Sets the window size each time the fragment resumes, taking width and height from
        // dimension resources.
        dialog!!.window?.setLayout(AndroidResourceUtils.getDimen(R.dimen.mini_dialog_width), AndroidResourceUtils.getDimen(R.dimen.dialog_heigth_430))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class GuiderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        fun createHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val item = inflater.inflate(R.layout.item_guider_selector, parent, false)
            return Holder(item, this)
        }

        override fun getItemCount(): Int {
            return guiders!!.size
        }

        fun bindHolder(holder: Holder, position: Int) {
            // Looks the row up by adapterPosition rather than the passed position, and checks the
            // button only when that row matches selectedIndex.
            val guider = guiders!![holder.adapterPosition]
            holder.radioButton.text = guider.name
            holder.radioButton.isChecked = selectedIndex == holder.adapterPosition
        }

        override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return createHolder(group, i)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            bindHolder(holder as Holder, i)
        }
    }

    inner class Holder(itemView: View, adapter: GuiderAdapter) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById<View>(R.id.radio_button) as RadioButton

        init {
            val listener = View.OnClickListener {
                // Tapping the row that is already chosen does nothing. Otherwise the old row is
                // rebound to clear its check, then the new one; for example, with selectedIndex 2,
                // tapping row 5 redraws rows 2 and 5 and leaves selectedIndex at 5.
                if (adapterPosition != selectedIndex) {
                    if (selectedIndex != -1) {
                        adapter.notifyItemChanged(selectedIndex)
                    }

                    selectedIndex = adapterPosition
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
            itemView.setOnClickListener(listener)
            // The radio button gets the same listener, so taps on it and on the rest of the row
            // behave alike.
            radioButton.setOnClickListener(listener)
        }
    }

    companion object {

        /**
         * Argument and result keys; selectGuider is the extra that the listener reads from the
         * confirm Intent.
         */
        private const val BUNDLE_GUIDERS = "data"
        private const val BUNDLE_CURRENT_NUMBER = "currentNumber"
        private const val BUNDLE_SELECT_GUIDER = "selectGuider"

        @JvmStatic
        fun newInstance(guiders: List<SdkGuider>, curNumber: String): GuiderSelectDialogFragment {
            val fragment = GuiderSelectDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_GUIDERS, guiders as Serializable)
            bundle.putString(BUNDLE_CURRENT_NUMBER, curNumber)
            fragment.arguments = bundle
            return fragment
        }
    }
}
