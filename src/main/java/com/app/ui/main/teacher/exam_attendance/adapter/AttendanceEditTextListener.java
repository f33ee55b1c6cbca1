/*
 * Watches the present-meetings field of one attendance row and writes what the teacher types into
 * that row's model. A digit string is checked against the row's total meetings and stored as the
 * present count with status "0". "A" or "M" in either case set fixed status codes, and any other
 * text is cleared. The row, field, list and context come from updatePosition, which the adapter
 * calls on every bind, so one instance follows its view holder from row to row.
 */
package com.app.ui.main.teacher.exam_attendance.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.appbase.AppBaseActivity;
import com.app.model.teacher.ExamAttendanceListModel;

import java.util.List;

public class AttendanceEditTextListener implements TextWatcher {

    private int position;
    private EditText etObtMarks;
    private List<ExamAttendanceListModel> list;
    private Context context;

    public void updatePosition(int position, EditText etObtMarks, List<ExamAttendanceListModel> list, Context context) {
        this.position = position;
        this.etObtMarks = etObtMarks;
        this.list = list;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String inputText = editable.toString().trim();
        // Empty or whitespace-only text leaves the model unchanged. This is also the path taken
        // when the code below clears the field, so clearing does not loop back into validation.
        if (inputText.isEmpty()) return;

        // Relies on updatePosition having been called first, since position, list and context are
        // all unset until then.
        ExamAttendanceListModel curModel = list.get(position);
        if (TextUtils.isDigitsOnly(inputText)) {

            // When the stored total is empty or not a whole number, no upper limit is applied.
            int maxMarks;
            try {
                maxMarks = Integer.parseInt(list.get(position).getTotalMeeting());
            } catch (NumberFormatException e) {
                maxMarks = Integer.MAX_VALUE;
            }

            // if user enter more than the total meetings
            if (Integer.parseInt(inputText) > maxMarks) {
                ((AppBaseActivity) context).showErrorMsg("Please enter less then Total Meeting");
                // Example: with a total of "20", typing "25" shows the error and empties the
                // field, and the model keeps its previous present count.
                etObtMarks.setText("");
                return;
            }
            curModel.setStatus("0");
            curModel.setPresentMeeting(inputText);
        } else if (inputText.equalsIgnoreCase("A")) {
            curModel.setPresentMeeting("0");
            curModel.setStatus("1");
        } else if (inputText.equalsIgnoreCase("M")) {
            // M zeroes both the total and the present count, while A keeps the total.
            curModel.setTotalMeeting("0");
            curModel.setPresentMeeting("0");
            curModel.setStatus("2");
        } else {
            if (etObtMarks != null) {
                // Any other text, such as "B" or "1.5", is cleared without touching the model.
                etObtMarks.setText("");
            }
        }
    }

}
