// Stand-in for Boxing's picker screen (com.bilibili.boxing_impl): lists the image files of a folder
// on the device (the system property "boxing.dir", else the shared Pictures folder), newest first.
// A tap picks one image; with a max count above one, taps toggle images and the done button
// returns them. A pick with a crop option is copied to the crop destination. The paths go back in
// the result Intent, read by Boxing.getResult.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BoxingActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int maxCount;
    private Uri cropUri;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(Boxing.EXTRA_MAX_COUNT, 1));
        cropUri = getIntent().getParcelableExtra(Boxing.EXTRA_CROP_URI);
        String dir = System.getProperty("boxing.dir");
        // Images are found by walking a folder tree here, whereas the library's picker lists
        // images from the device's media store.
        collectImages(dir != null ? new File(dir) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(maxCount > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, maxCount > 1 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(48, 48, 48, 48);
        root.addView(empty);
        list.setEmptyView(empty);
        done = new Button(this);
        done.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        root.addView(done);
        setContentView(root);
        updateDone();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = files.get(position).getAbsolutePath();
                if (maxCount == 1) {
                    picked.add(path);
                    finishWithResult();
                } else if (picked.remove(path)) {
                    updateDone();
                } else if (picked.size() >= maxCount) {
                    list.setItemChecked(position, false);
                    Toast.makeText(BoxingActivity.this, String.format(Locale.CHINA, "最多只能选择%d张", maxCount), Toast.LENGTH_SHORT).show();
                } else {
                    picked.add(path);
                    updateDone();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void collectImages(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                collectImages(child);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                files.add(child);
            }
        }
    }

    private void updateDone() {
        done.setText(String.format(Locale.CHINA, "完成(%d/%d)", picked.size(), maxCount));
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWithResult() {
        // Unlike the library, no crop screen is shown, so the destination gets the image
        // uncropped; if the copy fails, the original path is returned instead.
        if (cropUri != null && picked.size() == 1 && cropUri.getPath() != null) {
            File dest = new File(cropUri.getPath());
            if (copy(new File(picked.get(0)), dest)) {
                picked.set(0, dest.getAbsolutePath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, picked));
        finish();
    }

    private static boolean copy(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
