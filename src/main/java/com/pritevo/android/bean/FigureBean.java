/*
 * Pairs two int values named image and background.
 */
package com.pritevo.android.bean;

public class FigureBean {
    public int image;
    public int background;
}
