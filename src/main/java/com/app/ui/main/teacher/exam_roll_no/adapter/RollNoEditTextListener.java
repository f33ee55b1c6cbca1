/*
 * Checks roll-number text after each change. A non-empty, all-digit value is stored into the model
 * at the configured position; a non-empty value with other characters clears the configured field.
 * updatePosition must be called before any text change, because afterTextChanged reads the list
 * without a null check.
 */
package com.app.ui.main.teacher.exam_roll_no.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.model.teacher.ExamAttendanceListModel;

import java.util.List;

public class RollNoEditTextListener implements TextWatcher {
    private int position;
    private EditText etObtMarks;
    private List<ExamAttendanceListModel> list;

    public void updatePosition(int position, EditText etObtMarks, List<ExamAttendanceListModel> list) {
        this.position = position;
        this.etObtMarks = etObtMarks;
        this.list=list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString().trim();
        if (!value.isEmpty()) {
            if (TextUtils.isDigitsOnly(value)) {
                list.get(position).setRollno(value);
            }else{
                if (etObtMarks != null) {
                    // Clearing the field fires afterTextChanged again with empty text, which the
                    // isEmpty check ignores, so it does not loop.
                    etObtMarks.setText("");
                }
            }
        }
    }
}
