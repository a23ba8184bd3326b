/*
 * Holds a date string, a list of MediaItem objects and a selection flag, all changeable through
 * setters; the constructor and setList keep the given list reference itself rather than a copy, so
 * changes made through that list show up here.
 */
package flc.ast.bean;

import media.MediaItem;

import java.util.List;

import stark.common.basic.bean.BaseBean;

public class MyImgAndVideoBean extends BaseBean {
    private String date;              //日期
    private List<MediaItem> list;   //列表
    private boolean isSelect;       //是否选中

    public MyImgAndVideoBean(String date, List<MediaItem> list, boolean isSelect) {
        this.date = date;
        this.list = list;
        this.isSelect = isSelect;
    }

    public String getDate() {
        return date;
    }

    public List<MediaItem> getList() {
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(List<MediaItem> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
