/*
 * Binds exam mark rows to item views that show serial number, roll number and name, plus an
 * editable max-marks field and an obtained-marks field. Obtained-marks input first passes the
 * shared filter, which lets through a short signed decimal or a single status letter. A per-holder
 * MyCustomEditTextListener then saves it to the row model. On bind, a stored status from "1" to
 * "5" is shown as its letter and any other status as the saved mark, with the listener detached
 * during setText. Only row 0's max field reports its text to onAutoFill.
 */
package com.app.ui.main.teacher.exam_marks.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ExamMarkListModel;
import com.app.uitilites.DecimalDigitsInputFilter;
import com.base.BaseRecycleAdapter;

import java.util.List;
import java.util.regex.Pattern;

public class ExamMarksAdapter extends AppBaseRecycleAdapter implements Filterable {

    private final List<ExamMarkListModel> list;

    /**
     * One filter array per adapter is set on every holder's obtained field. It keeps no state
     * between calls and works only on the candidate text.
     */
    final InputFilter[] filter = new InputFilter[]{(source, start, end, dest, dstart, dend) -> {

        // Builds the text the field would hold after the edit: the untouched prefix, the new
        // input, then the untouched suffix.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() +
                dest.subSequence(dend, dest.length()).toString();

        // Accepts an optional minus sign, up to three digits and an optional dot with up to two
        // decimals, such as "-", "12.5" or "."; the empty string also matches. Both patterns are
        // compiled on every keystroke.
        Pattern mPattern = Pattern.compile("-?[0-9]{0,3}+((\\.[0-9]{0,2})?)||(\\.)?");

        // Matches the empty string or exactly one of A, M, E, S, N or D in either case.
        Pattern mPattern2 = Pattern.compile("[A]{0,1}||[M]{0,1}||[a]{0,1}||[m]{0,1}||[E]{0,1}||[e]{0,1}||[S]{0,1}||[s]{0,1}||[N]{0,1}||[n]{0,1}||[D]{0,1}||[d]{0,1}");

        if (mPattern.matcher(result).matches()) {
            return null;
        } else if (mPattern2.matcher(result).matches()) {
            return null;
        } else if (TextUtils.isEmpty(source)) {
            // A deletion that would leave rejected text is undone by returning the removed
            // characters. Example: deleting the dot from "-123.45" would give six digits, so the
            // dot stays.
            return dest.subSequence(dstart, dend);
        } else if (isChar(source.toString())) {
            // Input holding any non-digit is replaced by the span it would overwrite, so typing
            // "A" after "12" inserts nothing.
            return dest.subSequence(dstart, dend);
        }
        // The remaining case is digits that make the text too long, as in typing "4" after "123",
        // and the new digits are dropped.
        return "";

    }};

    public ExamMarksAdapter(List<ExamMarkListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        // Each holder gets its own listener, so positions are never shared between rows.
        return new ViewHolder(inflateLayout(R.layout.item_exam_marks), new MyCustomEditTextListener());
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_sr_no;
        private final TextView tv_roll_no;
        private final TextView tv_name;
        private final EditText et_obtain_marks;
        private final EditText et_max_marks;
        private final MyCustomEditTextListener myCustomEditTextListener;
        private TextWatcher maxMarksWatcher;

        public ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            et_max_marks = itemView.findViewById(R.id.et_max_marks);
            et_obtain_marks = itemView.findViewById(R.id.et_obtain_marks);
            this.myCustomEditTextListener = myCustomEditTextListener;
            et_obtain_marks.addTextChangedListener(this.myCustomEditTextListener);

            // setFilters replaces any filters declared in the layout, such as a maximum length, on
            // both fields.
            et_max_marks.setFilters(new DecimalDigitsInputFilter[]{new DecimalDigitsInputFilter(3, 2)});
            et_obtain_marks.setFilters(filter);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;

            ExamMarkListModel model = list.get(position);
            if (model == null) return;

            tv_sr_no.setText(String.valueOf(model.getSRNo()));
            tv_roll_no.setText(String.valueOf(model.getRollno()));
            tv_name.setText(model.getName());
            if (maxMarksWatcher != null) {
                et_max_marks.removeTextChangedListener(maxMarksWatcher);
                maxMarksWatcher = null;
            }
            // The max field carries no MyCustomEditTextListener, and the row-0 watcher was removed
            // above, so this setText writes nothing back.
            et_max_marks.setText(model.getMaxMarksText());

            // Detached so the bound value is not run through the listener, which still points at
            // the previous row.
            et_obtain_marks.removeTextChangedListener(myCustomEditTextListener);


                String status = model.getStatus();
                // These status codes are shown as the letters the listener accepts. "D" is also
                // saved as "4", so it comes back as "S" after a rebind.
                if(status.equals("2")) {
                    et_obtain_marks.setText("M");
                } else if(status.equals("1")) {
                    et_obtain_marks.setText("A");
                } else if(status.equals("3")) {
                    et_obtain_marks.setText("E");
                } else if(status.equals("4")) {
                    et_obtain_marks.setText("S");
                } else if(status.equals("5")) {
                    et_obtain_marks.setText("N");
                }
                else {
                    // Status "0" and any other code show the saved obtained marks.
                    et_obtain_marks.setText(model.getObtMarksText());
                }

            et_obtain_marks.addTextChangedListener(myCustomEditTextListener);

            // Passing true skips the listener's first empty-max rejection, but its later empty
            // check still refuses a mark with no max.
            myCustomEditTextListener.updatePosition(position, et_max_marks, et_obtain_marks, list, getContext(), true);
            // Only row 0's max field feeds onAutoFill; the previous watcher is removed on each
            // bind, so at most one is attached to that view.
            if (position == 0) {
                et_max_marks.addTextChangedListener(maxMarksWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // no need to fire
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // no need to fire
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onAutoFill(editable.toString());
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Expects the clicked view's tag to hold the row position as an Integer; any other tag
            // fails the cast.
            performItemClick((Integer) view.getTag(), view);
        }

    }

    public List<ExamMarkListModel> getList() {
        return list;
    }

    /**
     * True when the trimmed field text is all digits; an empty field also returns true.
     */
    public static boolean isDigit(EditText etText) {
        String p = etText.getText().toString().trim();
        for (int i = 0; i < p.length(); i++) {
            if (!Character.isDigit(p.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns its argument unchanged; the row-0 watcher calls it with each new max-marks text.
     */
    public String onAutoFill(String inputText){
        return inputText;
    }

    /**
     * True if the trimmed text contains any non-digit, so empty or whitespace-only text returns
     * false. The filter uses it to tell letter input from digit input.
     */
    public static boolean isChar(String p) {
        String input = p.trim();
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }



}
