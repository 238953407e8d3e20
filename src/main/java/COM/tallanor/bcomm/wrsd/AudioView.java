package com.tallanor.bcomm.wrsd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tallanor.bcomm.R;

public class AudioView extends View {
    /**
     * Adding 40 to this gives x = 50, where the left axis and the y labels sit; each column line
     * and x label is offset from there.
     */
    private static final int startX = 10;//原点X坐标
    private static final int Max_Y = 1900;//设置Y坐标多大
    private static final int Max_X=1300;//设置X坐标多大

    private Paint paintAxes;//坐标系画笔

    private Paint paintAxes2;//Y线画笔

    private static final int LINE_NUM = 10;//how many h line 横线的数量

    private static final int LINE_TOP = 15;//top h line to spectrum canvas top，画布和横线之间的间隔

    private String xnums[] = new String[]{"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150"};

    private String ynums[] = new String[]{"10","9","8","7","6","5","4","3","2","1","0"};

    private CharSequence charSequence;
    public AudioView(Context context) {
        super(context);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored. The view is 1300 + 100 = 1400 pixels wide and 1900 + 80 =
        // 1980 pixels tall, which leaves room for the last x label at 1340.
        setMeasuredDimension(Max_X+100,Max_Y+80);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paintAxes = new Paint();
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);//空心
        paintAxes.setAntiAlias(true);//抗锯齿
        paintAxes.setDither(true);//抖动
        paintAxes.setColor(ContextCompat.getColor(getContext(),R.color.background_higtlight));
        paintAxes.setStrokeWidth(4);//设置画笔粗细

        paintAxes2=new Paint();
        paintAxes2.setStyle(Paint.Style.STROKE);
        paintAxes2.setDither(true);// 设置抖动
        paintAxes2.setAntiAlias(true);
        paintAxes2.setColor(ContextCompat.getColor(getContext(), R.color.background_set_road_line_color));

        // 15 pixels is also the smallest baseline the top y label is given below.
        paintAxes2.setTextSize(15);

        Path path = new Path();
        Rect rect=new Rect(300,100,600,400);
        path.moveTo(100,500);
        for(int i=1;i<=2;i++){

        }
        for(int i=1;i<=10;i++){
            // For i from 1 to 10 the rows fall at y = 190, 380 … 1900, so the last row lies on
            // Max_Y. Each row runs from x = 50 to Max_X.
            canvas.drawLine(50,i*190,Max_X,i*190,paintAxes2);//画横线
            canvas.drawLine(50,Max_Y,50,10,paintAxes2);//画竖线
        }
        for(int i=1;i<15;i++){
            // Column lines sit at x = i*86 + 50 for i from 1 to 14, which is 136 up to 1254. Each
            // spans from y = 1900 up to y = 10.
            canvas.drawLine(i*86+startX+40,Max_Y,i*86+startX+40,10,paintAxes2);//画竖线
        }
        // ynums[10-i] is the string of i itself, so "0" sits at the top and "10" at y = 1900.
        // Math.max lifts the top label's baseline from 0 to 15 so its glyphs stay inside the view.
        for(int i=0;i<=10;i++){
            //初始化竖线坐标轴备注
            canvas.drawText(ynums[10-i],40,Math.max(i*190,paintAxes2.getTextSize()),paintAxes2);
        }
        // Sixteen labels "0" to "150" use the same 86-pixel step as the column lines, with a
        // baseline at y = 10. The last one, at i = 15, lands at x = 1340: past Max_X but within
        // the measured width of 1400.
        for(int i=0;i<=15;i++){
            //初始化横线坐标轴备注
            canvas.drawText(xnums[i], i*86+startX+40,10, paintAxes2);//x轴数值
        }
    }
    /**
     * 在父View中移动本View的位置
     * @param paramX
     * @param paramY
     */
    public void moveView(int paramX,int paramY){
        // A zero offset leaves the layout as it is. Any other offset moves all four edges by the
        // same amount, so the size never changes.
        if(paramX==0&&paramY==0){

        }else {
            layout(getLeft()+paramX,getTop()+paramY,getRight()+paramX,getBottom()+paramY);
        }
    }
}
