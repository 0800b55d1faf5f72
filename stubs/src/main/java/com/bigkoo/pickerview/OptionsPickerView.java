// Stand-in for Android-PickerView (com.bigkoo.pickerview): an options picker of one to three
// NumberPicker wheels (linked with setPicker, independent with setNPicker) shown in a dialog;
// returnData() hands the picked indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean linkage = true;
        private int textSize;
        private String[] labels = {"", "", ""};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** The picker is always shown in a dialog. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1 == null ? "" : label1, label2 == null ? "" : label2, label3 == null ? "" : label3};
            return this;
        }

        /**
         * The color is ignored here, while the library draws the wheels' divider lines in it.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Ignored here; the library scales the spacing between wheel rows by this factor.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /**
         * Ignored here; in the library, true shows each wheel's label once beside the centre row,
         * whereas fill always appends the label to every item's text.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final View root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> linked2;
    private List<T> items2;
    private List<T> items3;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        ViewGroup container = null;
        if (builder.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(builder.layoutRes, null, false);
            if (builder.customListener != null) {
                builder.customListener.customLayout(root);
            }
            View found = findById(root, "optionspicker");
            if (found instanceof ViewGroup) {
                container = (ViewGroup) found;
            }
        } else {
            container = new LinearLayout(context);
            root = container;
        }
        for (int i = 0; i < 3; i++) {
            View found = builder.layoutRes != 0 ? findById(root, "options" + (i + 1)) : null;
            if (found instanceof NumberPicker) {
                wheels[i] = (NumberPicker) found;
            } else {
                wheels[i] = new NumberPicker(context);
                if (container != null) {
                    container.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API level 29, so on older devices the
            // content text size is ignored here, while the library applies it on every version.
            if (builder.textSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheels[i].setTextSize(builder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked2 != null && builder.linkage) {
                    fill(1, newVal < linked2.size() ? linked2.get(newVal) : null, 0);
                }
            }
        });
    }

    private static View findById(View root, String name) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private void fill(int wheel, List<?> items, int selected) {
        NumberPicker picker = wheels[wheel];
        if (items == null) {
            picker.setVisibility(View.GONE);
            return;
        }
        picker.setVisibility(View.VISIBLE);
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text + builder.labels[wheel];
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        items1 = options1;
        linked2 = options2;
        items2 = null;
        items3 = null;
        setSelectOptions(0, 0);
        fill(2, null, 0);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1;
        linked2 = null;
        items2 = options2;
        items3 = options3;
        setSelectOptions(0, 0);
        fill(2, items3, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(0, items1, option1);
        if (linked2 != null) {
            int index = wheels[0].getValue();
            fill(1, index < linked2.size() ? linked2.get(index) : null, option2);
        } else {
            fill(1, items2, option2);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            dialog.setCancelable(true);
            dialog.setContentView(root);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Hands the current wheel indexes to the OnOptionsSelectListener. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(value(0), value(1), value(2), root);
        }
    }

    private int value(int wheel) {
        return wheels[wheel].getVisibility() == View.VISIBLE ? wheels[wheel].getValue() : 0;
    }
}
