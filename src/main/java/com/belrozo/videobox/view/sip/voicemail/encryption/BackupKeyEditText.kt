/*
 * Builds a segmented alphanumeric key entry: a ConstraintLayout whose Flow helper wraps a chain of
 * equal-width EditText fields into rows. The fields are linked through previous and next
 * references. After every edit, the text of all fields joined in creation order is reported to an
 * optional listener. Length and character filters, focus that advances on its own, backspace
 * stepping and a paste routine that spreads clipboard text over the chain keep each field at
 * singleMaxLength characters or fewer. The chain is built in init from editTextCount and
 * singleMaxLength, so assigning them later does not rebuild the fields or their length filters.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import us.zoom.proguard.cy2
import us.zoom.videomeetings.R

class BackupKeyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val TEXT_SIZE_SP = 13f
        private const val DEFAULT_COUNT = 8
        private const val DEFAULT_MAX_LENGTH = 4
    }

    /**
     * WRAP_ALIGNED wraps the fields into rows whose items line up in columns.
     */
    private val flow: Flow = Flow(context)

    // Hidden helper used to read the clipboard content on paste
    private val pasteEditText: EditText = EditText(context)

    /**
     * Called from every field after each edit with the joined text and whether its length equals
     * singleMaxLength * editTextCount, which is 4 * 8 = 32 with the defaults.
     */
    var textChangeListener: TextChangeListener? = null
    var editTextCount = DEFAULT_COUNT
    var singleMaxLength = DEFAULT_MAX_LENGTH

    // 设置可用
    var editTextEnable = true
        set(value) {
            // The setter toggles every EditText child; the Flow helper is skipped because it is
            // not an EditText.
            field = value
            children.forEach { view ->
                if (view is EditText) view.isEnabled = value
            }
        }

    init {
        with(flow) {
            setWrapMode(Flow.WRAP_ALIGNED)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        addView(flow)
        // Property initializers have already run, so the chain is always built with the default
        // count and length.
        createEditTextChain(editTextCount)
        // Assigning through the setter applies the enabled state to the fields just created.
        editTextEnable = true
    }

    /**
     * Starts at child 1 because child 0 is the Flow added in init; child 1 is the first field
     * created, the head of the previous chain.
     */
    val allString: String
        get() = collectText(getChildAt(1))

    /**
     * Each call adds its field to the layout and the Flow, then builds the remaining count - 1
     * fields, so fields become children in creation order. The field from the nested call becomes
     * this field's previous and takes this field as its next. The last field built has no previous
     * and the first has no next; count <= 0 returns null and ends the recursion.
     */
    private fun createEditTextChain(count: Int): SegmentEditText? {
        if (count <= 0) return null

        // Fixed width given to every field's layout params.
        val disPadding = cy2.b(context, 89f)

        return SegmentEditText(context).apply {
            // Flow tracks its members by view id, so an id is set before flow.addView.
            id = generateViewId()
            flow.setVerticalGap(cy2.b(context, 8f))
            addView(this, LayoutParams(disPadding, LayoutParams.WRAP_CONTENT))
            flow.addView(this)
            previous = createEditTextChain(count - 1)?.also {
                it.next = this
            }
            // Backspace at position 0 moves focus to next, the field built before this one, with
            // the cursor at its end. The first field has no next, so nothing happens there. The
            // event is never consumed.
            setOnKeyListener { _, keyCode, event ->
                if (next == null) return@setOnKeyListener false
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    selectionStart == 0 && selectionEnd == 0
                ) {
                    next?.requestFocus()
                    next?.setSelection(next?.length() ?: 0)
                    return@setOnKeyListener false
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Follows previous links from startEditText, so text is joined in creation order; returns an
     * empty string when the start view is not a field.
     */
    private fun collectText(startEditText: View?): String {
        if (startEditText !is SegmentEditText) return ""
        val builder = StringBuilder()
        var current: SegmentEditText? = startEditText
        while (current != null) {
            builder.append(current.text ?: "")
            current = current.previous
        }
        return builder.toString()
    }

    private inner class SegmentEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : EditText(context, attrs) {
        /**
         * Field built after this one; null on the last field.
         */
        var previous: SegmentEditText? = null
        /**
         * Field built before this one; null on the first field.
         */
        var next: SegmentEditText? = null

        init {
            setBackground(resources.getDrawable(R.drawable.ic_edit_text_outline, null))
            val topBottom = cy2.b(context, 8f)
            val leftRight = cy2.b(context, 8f)
            setPadding(leftRight, topBottom, leftRight, topBottom)
            setTextSize(TEXT_SIZE_SP)
            setTextColor(context.resources.getColor(R.color.zm_v2_txt_primary))
            gravity = Gravity.CENTER
            maxLines = 1
            this.filters = arrayOf<InputFilter>(
                MaxLengthFilter(this, singleMaxLength),
                AllowedCharFilter()
            )
            setupListeners()
        }

        /**
         * Paste is routed into the hidden helper, which receives the clipboard text through its
         * own menu handling. That text is then spread over the chain and the helper is cleared.
         * Returning true keeps this field's own paste from running.
         */
        override fun onTextContextMenuItem(id: Int): Boolean {
            return when (id) {
                android.R.id.paste, android.R.id.pasteAsPlainText -> {
                    pasteEditText.onTextContextMenuItem(id)
                    distributePaste()
                    pasteEditText.text = null
                    true
                }

                else -> super.onTextContextMenuItem(id)
            }
        }

        /**
         * Splices the filtered clipboard text into this field at the selection, keeps
         * singleMaxLength characters here and carries the rest along previous links, each field
         * taking the carry-over followed by its old text. Characters left after the last field are
         * dropped. With length 4, field "AB" with cursor at 2 and paste "12-345": this field gets
         * "AB12", then "345" plus the next field's "XY" gives "345X", and "Y" carries on.
         */
        private fun distributePaste() {
            val remaining = StringBuilder()
            pasteEditText.text
                .filter { isAllowedChar(it) }
                .forEach { remaining.append(it) }

            // Nothing valid pasted, so no field changes.
            if (remaining.isEmpty()) return

            remaining.insert(0, text.subSequence(0, selectionStart))
                .append(text.subSequence(selectionEnd, length()))

            var maxLength = remaining.length.coerceAtMost(singleMaxLength)
            setText(remaining.substring(0, maxLength))
            remaining.replace(0, maxLength, "")

            var field: SegmentEditText = this
            var nextField = previous
            while (nextField != null && remaining.isNotEmpty()) {
                remaining.append(nextField.text)
                maxLength = remaining.length.coerceAtMost(singleMaxLength)
                nextField.setText(remaining.substring(0, maxLength))
                remaining.replace(0, maxLength, "")
                field = nextField
                nextField = nextField.previous
            }
            // field is the last one written, so the cursor ends after the pasted text.
            field.setSelection(field.length())
        }

        private fun setupListeners() {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A full field moves focus forward only when the field after it is empty.
                    if (this@SegmentEditText.length() >= singleMaxLength &&
                        (this@SegmentEditText.previous?.length() ?: 0) == 0
                    ) {
                        this@SegmentEditText.previous?.requestFocus()
                    }
                    textChangeListener?.onInputChanged(
                        allString,
                        allString.length == singleMaxLength * editTextCount
                    )
                }
            })
        }
    }

    /**
     * Caps a field at maxLength like the platform length filter, but also forwards overflow.
     */
    private inner class MaxLengthFilter(val target: SegmentEditText, val maxLength: Int) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Room left once the replaced range is removed: dest "AB12" with maxLength 4 and no
            // selection gives keep = 4 - (4 - 0) = 0.
            val keep = maxLength - (dest.length - (dend - dstart))
            return when {
                keep <= 0 -> {
                    // One character typed at the end of a full field replaces the text of the
                    // previous field, which takes focus, if that field exists and is shorter than
                    // maxLength; the input is rejected here either way.
                    if (dstart == maxLength && dend == maxLength && source.length == 1) {
                        if ((target.previous?.length() ?: maxLength) < maxLength) {
                            target.previous?.apply {
                                setText(source)
                                requestFocus()
                                setSelection(length())
                            }
                        }
                    }
                    ""
                }

                keep >= end - start -> null
                else -> {
                    var keepEnd = keep + start
                    // Backs off one character rather than split a surrogate pair, returning empty
                    // if nothing remains. Example: dest "AB" plus "CDEF" keeps "CD".
                    if (Character.isHighSurrogate(source[keepEnd - 1]) && --keepEnd == start) {
                        ""
                    } else {
                        source.subSequence(start, keepEnd)
                    }
                }
            }
        }
    }

    /**
     * One disallowed character rejects the whole insertion; null accepts it unchanged.
     */
    private inner class AllowedCharFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            for (i in start until end) {
                if (!isAllowedChar(source[i])) return ""
            }
            return null
        }
    }

    /**
     * ASCII digits and letters only; shared by the input filter and the paste routine.
     */
    private fun isAllowedChar(c: Char): Boolean {
        return c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z'
    }

    interface TextChangeListener {
        fun onInputChanged(s: String, isComplete: Boolean)
    }
}
