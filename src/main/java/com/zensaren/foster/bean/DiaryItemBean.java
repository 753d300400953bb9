/*
 * An editor item record with a selection flag plus path, text, color and type.
 */
package com.zensaren.foster.bean;

public class DiaryItemBean extends BaseBean {
    public boolean isSelect;
    public String path;
    public String text;
    public String color;
    public String type;
}
