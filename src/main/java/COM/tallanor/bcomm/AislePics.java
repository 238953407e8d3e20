package com.tallanor.bcomm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a goods picture for a slot or goods from the goods picture folder. The current picture
 * comes in the "path" extra and is marked; the chosen file's full path goes back in the "pic"
 * extra (request code of the caller: 100).
 */
public class AislePics extends ActivityBase {

    private final List<File> m_files = new ArrayList<File>();

    /** The folder the files are picked from. */
    protected String getFolder() {
        return TcnBoardIF.getInstance().getImageGoodsPath();
    }

    /** The extra that holds the current file. */
    protected String getCurrentExtra() {
        return "path";
    }

    /** The extra that takes the chosen file back. */
    protected String getResultExtra() {
        return "pic";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcomm_activity_pics);
        findViewById(R.id.bcomm_pics_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String folder = getFolder();
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile()) {
                    m_files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for (File f : m_files) {
            names.add(f.getName());
        }
        ListView list = (ListView) findViewById(R.id.bcomm_pics_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        String current = getIntent().getStringExtra(getCurrentExtra());
        if (!TextUtils.isEmpty(current)) {
            for (int i = 0; i < m_files.size(); i++) {
                if (m_files.get(i).getAbsolutePath().equals(current) || m_files.get(i).getName().equals(new File(current).getName())) {
                    list.setItemChecked(i, true);
                    break;
                }
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(getResultExtra(), m_files.get(position).getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
