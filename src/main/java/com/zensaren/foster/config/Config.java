package com.zensaren.foster.config;

import com.zensaren.foster.R;

/**
 * 应用内固定配置
 * 日记天气：三个数组按下标一一对应，weatherIds[0] 为默认天气
 */
public class Config {
    /**
     * 天气 id（提交给服务器）
     */
    public static String[] weatherIds = {"1", "2", "3", "4", "5"};
    /**
     * 天气名称
     */
    public static String[] weatherList = {"晴", "多云", "阴", "雨", "雪"};
    /**
     * 天气图标
     */
    public static int[] weatherResources = {
            R.mipmap.diaries_icon_weather_sunny,
            R.mipmap.diaries_icon_weather_cloudy,
            R.mipmap.diaries_icon_weather_overcast,
            R.mipmap.diaries_icon_weather_rain,
            R.mipmap.diaries_icon_weather_snow};
}
