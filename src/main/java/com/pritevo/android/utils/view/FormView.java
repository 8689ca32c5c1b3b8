/*
 * Draws a table whose first row holds column titles and whose later rows show three text fields of
 * each FormBean, with a horizontal rule at the top of each of rowNum rows. The constructor reads
 * colors, sizes and row and column counts from XML attributes, then initCompute creates the paints
 * and sizes the per-column arrays from colNum. onMeasure splits the width into column widths by
 * proportion and fixes the height from rowNum, and onDraw places text from those positions.
 * Nothing is drawn until setContentData supplies rows, sets isDraw and requests a redraw.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pritevo.android.R;
import com.pritevo.android.bean.FormBean;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormView extends View {
    Paint mLinePaint;
    Paint mTitlePaint;
    Paint mContentPaint;

    private int mLeftSpac = 0;  //左边行宽
    private int mRightSpac = 0; //右边行宽

    private int mTopSpac = 20;  //上边行高
    private int mBottomSpac = 20;//下边行高

    private float[] colProportion;     //每列所占比例
    private float[] colWidth;          //每列的宽，从左到右存储
    /**
     * Holds colNum + 1 column boundaries, so column j spans colLineStart[j] to colLineStart[j +
     * 1]; it is filled in onMeasure.
     */
    private float[] colLineStart;      //每列线起点x坐标

    private int mLineColor; //线颜色
    private int mTitleTextColor; // 标题文字颜色
    private int mContentTextColor; // 内容颜色
    private int mContentTextColor1; // 内容颜色
    private int mContentTextColor2; // 内容颜色

    private float mLineWidth;    //表格线宽
    private float mRowHeight;     //每行所占高度
    private float mTitleTextSize; //字体大小
    private float mContentTextSize; //字体大小
    private int rowNum;             //行数
    private int colNum;             //列数

    private float titleTextHeight;  //文字高度
    private float contentTextHeight;  //文字高度
    private String[] titleData;
    private List<FormBean> contentData = new ArrayList<>();

    /**
     * Stays false until setContentData runs, so onDraw paints nothing before data arrives.
     */
    private boolean isDraw = false;
    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FormView, defStyleAttr, 0);
        mLineColor = typedArray.getColor(R.styleable.FormView_fv_lineColor, Color.GRAY);
        mTitleTextColor = typedArray.getColor(R.styleable.FormView_fv_titleTextColor, Color.GRAY);
        mContentTextColor = typedArray.getColor(R.styleable.FormView_fv_contentTextColor, Color.GRAY);
        mContentTextColor1 = typedArray.getColor(R.styleable.FormView_fv_contentTextColor1, Color.GRAY);
        mContentTextColor2 = typedArray.getColor(R.styleable.FormView_fv_contentTextColor2, Color.GRAY);
        mLineWidth = typedArray.getDimension(R.styleable.FormView_fv_lineWidth, 2);
        mRowHeight = typedArray.getDimension(R.styleable.FormView_fv_rowHeight, 60);
        mTitleTextSize = typedArray.getDimension(R.styleable.FormView_fv_titleTextSize, 30);
        mContentTextSize = typedArray.getDimension(R.styleable.FormView_fv_contentTextSize, 30);
        rowNum = typedArray.getInteger(R.styleable.FormView_fv_rowNum, 4);
        colNum = typedArray.getInteger(R.styleable.FormView_fv_colNum, 3);
        Log.e("colNum","colNum==="+colNum);
        typedArray.recycle();
        // initCompute must run after colNum and the text sizes are read, because it sizes the
        // arrays from colNum and measures text height with those sizes.
        initCompute();
    }

    private void initCompute() {
        XLog.e("==============");
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTitlePaint.setTextSize(mTitleTextSize);
        titleTextHeight = FontUtil.getFontHeight(mTitlePaint);

        mContentPaint.setTextSize(mContentTextSize);
        contentTextHeight = FontUtil.getFontHeight(mContentPaint);

        colProportion = new float[colNum];
        colWidth = new float[colNum];
        colLineStart = new float[colNum + 1];
        titleData = new String[colNum];

        //演示用，默认均匀分布
        Arrays.fill(colProportion, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        float totalColumn = 0;
        for (int i = 0; i < colNum; i++) {
            totalColumn += colProportion[i];
        }
        colLineStart[0] = mLeftSpac;
        // Example: a 900 px width with proportions 1, 1, 1 gives totalColumn 3, widths of 300 each
        // and boundaries 0, 300, 600, 900; the side spacings, 0 by default, are subtracted first.
        for (int j = 0; j < colNum; j++) {
            //各列宽度
            colWidth[j] = (measuredWidth - mLeftSpac - mRightSpac) * colProportion[j] / totalColumn;
            //各列线起点
            colLineStart[j + 1] = colLineStart[j] + colWidth[j];
        }

        // The height spec is not consulted: with defaults the height is 20 + 4 × 60 + 20 = 280 px.
        float measuredHeight = mTopSpac + rowNum * mRowHeight + mBottomSpac;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isDraw){
            //绘线
            drawLine(canvas);
            //绘文字
            drawData(canvas);
        }

    }

    private void drawLine(Canvas canvas) {
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWidth);
        for (int i = 0; i < rowNum; i++) {
            // Only horizontal rules are drawn, one at the top of each row from 0 to rowNum - 1,
            // with no vertical lines and no rule under the last row.
            canvas.drawLine(mLeftSpac, mTopSpac + i * mRowHeight, getWidth() - mRightSpac, mTopSpac + i * mRowHeight, mLinePaint);
        }
    }

    private void drawData(Canvas canvas) {
        //设置标题文字
        mTitlePaint.setColor(mTitleTextColor);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        for (int j = 0; j < titleData.length; j++) {
            // A null title ends drawData at once, so while titleData still holds its initial nulls
            // the content rows are skipped too.
            if(titleData[j] == null ){
                return;
            }
            // Each title is centred on its column, and its baseline is set so text taken as
            // titleTextHeight tall sits vertically centred in the first row.
            canvas.drawText(titleData[j], colLineStart[j] + colWidth[j] / 2, mTopSpac + (mRowHeight - titleTextHeight) / 2 + titleTextHeight, mTitlePaint);
        }
        mContentPaint.setTextAlign(Paint.Align.CENTER);
        // The same centring offset as the titles, computed once and added to the top of each
        // content row.
        float contentBaseline = (mRowHeight - contentTextHeight) / 2 + contentTextHeight;
        for (int i = 0; i < contentData.size(); i++) {
            mContentPaint.setColor(mContentTextColor);
            // Content item i goes in row i + 1 because row 0 holds the titles; the fixed columns
            // 0, 1 and 2 require colNum of at least 3.
            canvas.drawText(contentData.get(i).title, colLineStart[0] + colWidth[0] / 2, mTopSpac + (i + 1) * mRowHeight + contentBaseline, mContentPaint);
            // A status of exactly "1" draws the second column in a fixed highlight color; any
            // other value, including null, uses mContentTextColor1.
            if(contentData.get(i).status != null && "1".equals(contentData.get(i).status)){
                mContentPaint.setColor(Color.parseColor("#c34766"));
            }else{
                mContentPaint.setColor(mContentTextColor1);
            }
            canvas.drawText(contentData.get(i).content, colLineStart[1] + colWidth[1] / 2, mTopSpac + (i + 1) * mRowHeight + contentBaseline, mContentPaint);
            mContentPaint.setColor(mContentTextColor2);
            canvas.drawText(contentData.get(i).content1, colLineStart[2] + colWidth[2] / 2, mTopSpac + (i + 1) * mRowHeight + contentBaseline, mContentPaint);
        }
    }

    public void setTitleData(String[] data) {
        // Keeps the caller's array and does not redraw; its length must not exceed colNum, since
        // each index reads colLineStart and colWidth.
        titleData = data;
    }

    public void setContentData(List<FormBean> data) {
        // Copies the entries into the view's own list, so later changes to the caller's list don't
        // show; postInvalidate allows this call from a non-UI thread.
        contentData.clear();
        contentData.addAll(data);
        XLog.e("contentData.size=="+data.size());
        isDraw = true;
        postInvalidate();
    }

    public void setColProportion(float[] colProportion) {
        // Takes effect at the next measure pass; the array needs at least colNum entries because
        // onMeasure reads indices 0 to colNum - 1.
        this.colProportion = colProportion;
    }
}
