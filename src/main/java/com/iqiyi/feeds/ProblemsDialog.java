/*
 * A full-width list dialog of problem strings, anchored to the bottom of the screen. The
 * constructor builds the view, adapter and Dialog once. setProblems replaces the list contents and
 * refreshes the adapter. setItemClickListener hands item taps to the caller. show and hide open
 * and close the same Dialog, and the exit view also closes it.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ProblemsDialog {

    /**
     * The adapter reads this same list, so it is changed in place and never reassigned.
     */
    private ArrayList<String> problems = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private Dialog dialog;
    private ListView listView;

    public ProblemsDialog(final Activity activity) {
        View v = View.inflate(activity, R.layout.psdk_dialog_problems, null);
        v.findViewById(R.id.phone_my_account_region_choice_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView = (ListView) v.findViewById(R.id.lv_problems);
        // Resource id 0 is never inflated, because getView builds each row from the item layout
        // itself.
        adapter = new ArrayAdapter<String>(activity, 0, problems) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and only their text is reset.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    convertView = inflater.inflate(R.layout.psdk_dialog_problems_item, null);
                }

                String problem = problems.get(position);
                TextView problemView = (TextView) convertView.findViewById(R.id.tv_problem);
                problemView.setText(problem);

                return convertView;
            }
        };
        listView.setAdapter(adapter);

        dialog = new Dialog(activity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(v);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Anchored to the bottom, centred horizontally and as wide as the screen, with a
        // transparent window background.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show() {
        dialog.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Calling with no arguments empties the list.
     */
    public void setProblems(String... problems) {
        this.problems.clear();
        this.problems.addAll(Arrays.asList(problems));
        adapter.notifyDataSetChanged();
    }

    public void hide() {
        dialog.dismiss();
    }
}
