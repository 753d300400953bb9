package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes a diary page layout: a background image, a canvas size, a list of placed items and an
 * audio clip. Unlike most classes in this package it does not extend BaseBean. Each item stores
 * its rect, rotate, zoom, layerindex and color, and the nested types are Serializable while
 * DiaryBean itself is not.
 */
public class DiaryBean {

    public BackgroundBean background;
    public CanvasBean canvas;
    public List<ItemsBean> items;
    public SoundBean sound;

    public static class BackgroundBean implements Serializable {
        public String path;
    }

    public static class CanvasBean implements Serializable {
        public float width;
        public float height;
    }

    public static class ItemsBean implements Serializable {
        public RectBean rect;
        public String type;
        public String text;
        public String path;
        public int layerindex;
        public float rotate;
        public float zoom;
        public String color;

        public static class RectBean implements Serializable {
            public float width;
            public float height;
            public float cx;
            public float cy;
        }
    }


    public static class SoundBean implements Serializable {
        public int time;
        public String path;
    }
}
