/*
 * Shows one editable row of exam marks per ExamMarkListModel: serial number, roll number, name, a
 * max-marks field and an obtained-marks field. The obtained-marks field is limited by a shared
 * InputFilter that accepts either a short decimal number or a single status letter, and a row's
 * stored status code is shown as that letter instead of its marks. Each holder's
 * MyCustomEditTextListener is detached while setData writes text, reattached afterwards, then
 * given the row position, both fields and the shared list. Edits in the first row's max-marks
 * field are passed to onAutoFill.
 */
package com.app.ui.main.teacher.class_test.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ExamMarkListModel;
import com.app.ui.main.teacher.exam_marks.adapter.MyCustomEditTextListener;
import com.app.uitilites.DecimalDigitsInputFilter;
import com.base.BaseRecycleAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassTestAdapter extends AppBaseRecycleAdapter implements Filterable {

    /**
     * One filter array is shared by every row's obtained-marks field. It builds the text the edit
     * would produce and keeps the edit if either pattern matches that whole text; otherwise it
     * returns text that cancels the change.
     */
    final InputFilter[] filter = new InputFilter[]{new InputFilter() {

        // Optional minus, up to three digits, then optionally a dot and up to two decimals; the
        // empty alternatives also let empty text pass.
        Pattern mPattern = Pattern.compile("-?[0-9]{0,3}+((\\.[0-9]{0,2})?)||(\\.)?");
        // Empty text or exactly one of A, M, E, S, N in either case.
        Pattern mPattern2 = Pattern.compile("[A]{0,1}||[M]{0,1}||[a]{0,1}||[m]{0,1}||[E]{0,1}||[e]{0,1}||[S]{0,1}||[s]{0,1}||[N]{0,1}||[n]{0,1}");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String after_format = source.subSequence(start, end).toString();

            {
                // Splices the new characters into the current text at dstart..dend; e.g. dest "12"
                // with "5" inserted at 2 gives "125".
                after_format = dest.subSequence(0, dstart).toString() + after_format + dest.subSequence(dend, dest.length()).toString();
            }

            {
                Matcher matcher = mPattern.matcher(after_format);
                // Returning null keeps the edit as typed.
                if (matcher.matches()) {
                    return null;
                }
            }
            {
                Matcher matcher = mPattern2.matcher(after_format);
                if (matcher.matches()) {
                    return null;
                }
            }
            // A deletion that would leave invalid text is cancelled by giving back the removed
            // characters.
            if (TextUtils.isEmpty(source)) { //对应delete事件
                return dest.subSequence(dstart, dend);
            }
            if (isChar(source.toString())) {
                // reject the input by keeping the replaced text
                return dest.subSequence(dstart, dend);
            }
            // A digit-only insertion that breaks both patterns is dropped; e.g. typing "9" into
            // "12.57" gives "12.579", which has three decimals, so nothing is inserted.
            return "";

        }
    }};

    /**
     * Read by position in setData and passed to each holder's listener through updatePosition;
     * null means zero rows.
     */
    private final List<ExamMarkListModel> list;

    public ClassTestAdapter(List<ExamMarkListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_class_test), new MyCustomEditTextListener());
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public List<ExamMarkListModel> getList() {
        return list;
    }

    // used to check if the text only contains numbers
    // takes EditText as parameter and returns boolean
    public static boolean isDigit(final EditText editText) {
        // Checks the trimmed text, so empty or blank input returns true.
        String obtainedMarks=editText.getText().toString().trim();
        for (int i = 0; i < obtainedMarks.length(); i++) {
            if (!Character.isDigit(obtainedMarks.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // used to check if the string contains any non-digit character
    // takes string as parameter and returns boolean
    public static boolean isChar(String obtainedMarks) {
        // True as soon as any trimmed character is not a digit, so a dot or minus counts; empty
        // text returns false.
        for (int i = 0; i < obtainedMarks.trim().length(); i++) {
            if (!Character.isDigit(obtainedMarks.trim().charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return null;
    }



    /**
     * Each holder gets its own listener instance, attached once to the obtained-marks field in the
     * constructor and given the new row on every bind.
     */
    class ViewHolder extends BaseViewHolder {

        private final TextView tv_sr_no, tv_roll_no, tv_name;
        private final EditText et_max_marks, et_obtain_marks;
        private final MyCustomEditTextListener myCustomEditTextListener;
        private TextWatcher maxMarksWatcher;


        public ViewHolder(View view, MyCustomEditTextListener myCustomEditTextListener) {
            super(view);
            tv_sr_no = view.findViewById(R.id.tv_sr_no);
            tv_roll_no = view.findViewById(R.id.tv_roll_no);
            tv_name = view.findViewById(R.id.tv_name);
            et_max_marks = view.findViewById(R.id.et_max_marks);
            et_obtain_marks = view.findViewById(R.id.et_obtain_marks);

            this.myCustomEditTextListener = myCustomEditTextListener;
            et_obtain_marks.addTextChangedListener(this.myCustomEditTextListener);

            // Max marks use DecimalDigitsInputFilter, while obtained marks use the shared filter
            // above, which also accepts status letters.
            et_max_marks.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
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
            // A recycled holder first bound at position 0 may still carry that watcher; removing
            // it before setText keeps other rows' max-marks edits away from onAutoFill and stops
            // this programmatic text from firing it.
            if (maxMarksWatcher != null) {
                et_max_marks.removeTextChangedListener(maxMarksWatcher);
                maxMarksWatcher = null;
            }
            et_max_marks.setText(model.getMaxMarksText());
            // Every row but the last offers Next on the keyboard and the last offers Done; e.g.
            // with 30 rows, positions 0 to 28 get Next and 29 gets Done.
            if (position < (list.size() - 1)) {
                et_obtain_marks.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                et_obtain_marks.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            // Detached so the setText calls below do not reach the listener, which at this point
            // was last given the holder's previous row.
            et_obtain_marks.removeTextChangedListener(myCustomEditTextListener);
            String status = model.getStatus();
            // getStatus must not be null or equals throws. Codes "1" to "5" are each shown as one
            // letter; any other value shows the obtained marks text.
            if (status.equals("2")) {
                et_obtain_marks.setText("M");
            } else if (status.equals("1")) {
                et_obtain_marks.setText("A");
            } else if (status.equals("3")) {
                et_obtain_marks.setText("E");
            } else if (status.equals("4")) {
                et_obtain_marks.setText("S");
            } else if (status.equals("5")) {
                et_obtain_marks.setText("N");
            } else {
                et_obtain_marks.setText(model.getObtMarksText());
            }
            et_obtain_marks.addTextChangedListener(myCustomEditTextListener);

            // Runs after the listener is reattached, passing this row's position, both fields, the
            // list and the context.
            myCustomEditTextListener.updatePosition(position, et_max_marks, et_obtain_marks, list, getContext(),false);

            // Only the first row's max-marks field drives onAutoFill. The previous watcher is
            // removed on each bind, so at most one is attached to that view.
            if (position == 0) {
                et_max_marks.addTextChangedListener(maxMarksWatcher = new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                        onAutoFill(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });
            }

        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }

    }
    public String onAutoFill(String marks) {
      // Returns the marks unchanged; the first row's watcher ignores the result.
      return  marks;
    }

}
