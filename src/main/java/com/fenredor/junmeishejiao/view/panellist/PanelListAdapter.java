package com.fenredor.junmeishejiao.view.panellist;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格适配器基类：表头（行标题、列标题、左上角标题）和颜色；子类按 BaseAdapter 提供内容行，
 * 第 i 行对应列标题 i，行内每个单元格对应一个行标题
 */
public abstract class PanelListAdapter extends BaseAdapter {
    protected Context context;
    protected PanelListLayout plRoot;
    protected ListView lvContent;
    private String title = "";
    private List<String> rowDataList = new ArrayList<>();
    private List<String> columnDataList = new ArrayList<>();
    private String rowColor = "#ffffff";
    private String columnColor = "#ffffff";

    public PanelListAdapter(Context context, PanelListLayout plRoot, ListView lvContent) {
        this.context = context;
        this.plRoot = plRoot;
        this.lvContent = lvContent;
    }

    /**
     * Text of the top-left corner cell.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Headers of the top row, one per content column.
     */
    public void setRowDataList(List<String> rowDataList) {
        this.rowDataList = rowDataList;
    }

    public List<String> getRowDataList() {
        return rowDataList;
    }

    /**
     * Headers of the left column, one per content row.
     */
    public void setColumnDataList(List<String> columnDataList) {
        this.columnDataList = columnDataList;
    }

    public List<String> getColumnDataList() {
        return columnDataList;
    }

    /**
     * Background colour of the top header row, e.g. "#ffffff".
     */
    public void setRowColor(String rowColor) {
        this.rowColor = rowColor;
    }

    public String getRowColor() {
        return rowColor;
    }

    /**
     * Background colour of the left header column, e.g. "#ffffff".
     */
    public void setColumnColor(String columnColor) {
        this.columnColor = columnColor;
    }

    public String getColumnColor() {
        return columnColor;
    }

    public ListView getListView() {
        return lvContent;
    }
}
