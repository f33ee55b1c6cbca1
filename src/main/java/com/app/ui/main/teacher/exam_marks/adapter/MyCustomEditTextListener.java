package com.app.ui.main.teacher.exam_marks.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.appbase.AppBaseActivity;
import com.app.model.teacher.ExamMarkListModel;

import java.util.List;
import java.util.Locale;

public class MyCustomEditTextListener implements TextWatcher {

    private int position;
    private EditText etMaxMarks;
    private EditText etObtMarks;
    private List<ExamMarkListModel> list;
    private Context context;
    private boolean openFromMarks = false;

    public void updatePosition(int position, EditText etMaxMarks, EditText etObtMarks, List<ExamMarkListModel> list, Context context, boolean openFromMarks) {
        this.position = position;
        this.etMaxMarks = etMaxMarks;
        this.etObtMarks = etObtMarks;
        this.list = list;
        this.context = context;
        this.openFromMarks = openFromMarks;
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
        if (inputText.isEmpty()) {
            list.get(position).setObtMarks("");
            return;
        }

        String maxMarks;

        // Read from the field, so a max changed on screen is checked against and saved with the
        // mark.
        maxMarks = etMaxMarks.getText().toString().trim();
        list.get(position).setMaxMarks(maxMarks);
        if (TextUtils.isDigitsOnly(inputText)) {
            // With openFromMarks false and no max, the edit is rejected; with it true, a missing max
            // falls back to the max field below.
            if ((maxMarks == null || maxMarks.isEmpty()) && !openFromMarks) {
                ((AppBaseActivity) context).showErrorMsg("Please enter Max Marks first");
                etObtMarks.setText("");
                return;
            }

            // take max marks from the next row (the previous one for the last row) when this one is zero
            if (maxMarks.equals("0")) {
                maxMarks = list.get((list.size() - 1) > position ? position + 1 : (position > 0 ? position - 1 : position)).getMaxMarks();
                etMaxMarks.setText(maxMarks);
                list.get(position).setMaxMarks(maxMarks);
            }

            // Fall back to whatever is typed in the max field.
            if (maxMarks.isEmpty()) {
                maxMarks = etMaxMarks.getText().toString().trim();
                list.get(position).setMaxMarks(maxMarks);
            }

            if (maxMarks.isEmpty()) {
                ((AppBaseActivity) context).showErrorMsg("Please enter Max Marks");
                etObtMarks.setText("");
                return;
            }

            // A decimal max such as "50.5", which the max filter allows, is parsed as a
            // decimal here.
            double maxMarksValue = Double.parseDouble(maxMarks);

            // if user enter more than max marks
            if (Integer.parseInt(inputText) > maxMarksValue) {
                ((AppBaseActivity) context).showErrorMsg("Please enter less then Max Marks");
                etObtMarks.setText("");
                return;
            }
                list.get(position).setStatus("0");
                list.get(position).setObtMarks(inputText);

        } else if (!TextUtils.isDigitsOnly(inputText)) {
            // Letters are matched in uppercase, so lowercase letters that pass the input filter
            // set the same status.
            inputText = inputText.toUpperCase(Locale.ROOT);
            if (inputText.equals("M")) {
                list.get(position).setObtMarks("0");
                list.get(position).setMaxMarks("0");
                list.get(position).setStatus("2");
                etMaxMarks.setText("0");

            }else if(inputText.equals("E")) {
                list.get(position).setObtMarks("0");
                list.get(position).setMaxMarks("0");
                list.get(position).setStatus("3");
                etMaxMarks.setText("0");
            }else if(inputText.equals("S") || inputText.equals("D")) {
                list.get(position).setObtMarks("0");
                list.get(position).setMaxMarks("0");
                list.get(position).setStatus("4");
                etMaxMarks.setText("0");
            }else if(inputText.equals("N")) {
                list.get(position).setObtMarks("0");
                list.get(position).setMaxMarks("0");
                list.get(position).setStatus("5");
                etMaxMarks.setText("0");
            }else if(inputText.equals("A")) {
                list.get(position).setObtMarks("0");
                list.get(position).setStatus("1");
                // Absent keeps the max, borrowing row 1's value for row 0 the same way as for
                // numeric marks.
                if (maxMarks.equals("0")) {
                    maxMarks = list.get((list.size() - 1) > position ? position + 1 : (position > 0 ? position - 1 : position)).getMaxMarks();
                    etMaxMarks.setText(maxMarks);
                    list.get(position).setMaxMarks(maxMarks);
                }
            }else {
                    list.get(position).setObtMarks(inputText);
            }
        } else {
            if (etObtMarks != null) {
                etObtMarks.setText("");
            }
        }
    }

}
