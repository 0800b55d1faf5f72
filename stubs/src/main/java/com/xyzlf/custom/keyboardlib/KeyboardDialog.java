// Stand-in for the pay-password keyboard library (com.xyzlf.custom.keyboardlib): a dialog with a
// six-digit PasswordView and a shuffled digit keyboard; it reports each change, the finished password
// and a tap on "forgot password" to its IKeyboardListener.
package com.xyzlf.custom.keyboardlib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds its layout in code (title, PasswordView, forgot-password link and a twelve-key grid) and
 * forwards each password event only when a listener is set.
 */
public class KeyboardDialog extends Dialog {

    private IKeyboardListener listener;

    public KeyboardDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        final PasswordView passwordView = new PasswordView(context);
        passwordView.setPadding(0, pad, 0, pad);
        root.addView(passwordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        passwordView.setOnPasswordListener(new PasswordView.OnPasswordListener() {
            @Override
            public void onPasswordChange(String pwd) {
                if (listener != null) {
                    listener.onPasswordChange(pwd);
                }
            }

            @Override
            public void onPasswordComplete(String pwd) {
                if (listener != null) {
                    listener.onPasswordComplete(pwd);
                }
            }
        });

        TextView forget = new TextView(context);
        forget.setText("忘记密码?");
        forget.setGravity(Gravity.END);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForgetPwd();
                }
            }
        });
        root.addView(forget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        final List<Integer> keys = randomList(digits);
        // Key layout: shuffled digits fill positions 0 to 8, -1 at 9 is a blank key that taps
        // ignore, the tenth digit moves to 10, and -2 at 11 deletes.
        keys.add(9, -1);
        keys.add(-2);
        KeyboardGirdView grid = new KeyboardGirdView(context);
        grid.setAdapter(new KeyboardGridAdapter(keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int key = keys.get(position);
                if (key == -2) {
                    passwordView.deletePassword();
                } else if (key >= 0) {
                    passwordView.addPassword(key);
                }
            }
        });
        root.addView(grid);
        setContentView(root);
    }

    public void setKeyboardLintener(IKeyboardListener listener) {
        this.listener = listener;
    }

    /** Returns a shuffled, modifiable copy of the list. */
    public static List<Integer> randomList(List<Integer> list) {
        List<Integer> shuffled = new ArrayList<>(list);
        Collections.shuffle(shuffled);
        return shuffled;
    }
}
