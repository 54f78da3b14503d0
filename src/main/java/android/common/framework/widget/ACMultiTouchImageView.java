/*
 * Shows a bitmap fitted and centred in the view, then lets one finger pan it and two fingers zoom
 * it about the view's centre, all through one Matrix applied with setImageMatrix. setImageBitmap
 * builds the fitted matrix. onTouchEvent posts scales and translations onto that matrix, and
 * clampMatrix then rewrites the translation so a larger image covers the view and a smaller one
 * stays centred. The view size cached by onLayout and the float array refreshed by clampMatrix and
 * the edge checks are shared by these steps. While the zoomed image is wider than the view the
 * parent is told not to intercept, and a sideways drag at a side edge is handed back to the
 * parent.
 */
package android.common.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ACMultiTouchImageView extends ImageView {
    /**
     * Distance between the first two pointers at the last zoom step; each move scales by the new
     * distance divided by this one.
     */
    private float lastSpan;
    /**
     * The single transform for the bitmap, rebuilt by setImageBitmap and clampMatrix; changes
     * reach the screen only after setImageMatrix.
     */
    private Matrix matrix;
    /**
     * Copy of the matrix's nine values, filled by getValues in clampMatrix and the edge checks;
     * onTouchEvent reads whatever was stored last.
     */
    private float[] matrixValues = new float[9];
    private PointF downPoint = new PointF();
    private PointF secondPoint = new PointF();
    /**
     * Pointer position at the previous one-finger step, so each move pans by the change since
     * then.
     */
    private PointF lastPoint = new PointF();
    /**
     * View size as of the last layout that changed bounds; clamping and the zoom pivot use it.
     */
    private int viewWidth,viewHeight;
    private Bitmap bitmap;
    public ACMultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ACMultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ACMultiTouchImageView(Context context) {
        super(context);
        initView();
    }


    /**
     * MATRIX scale type makes the view draw through the image matrix, which every other method
     * here depends on.
     */
    private void initView(){
        this.setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
    }

    /**
     * Scales by the smaller of the two view-to-bitmap ratios so the whole bitmap fits, then
     * centres the leftover space. For a 1000x500 view and a 2000x500 bitmap the scale is min(0.5,
     * 1) = 0.5, giving 1000x250 and a translation of (0, 125). Before the first layout the view is
     * 0x0, so the scale is 0 until onLayout fits it again.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap){
        this.bitmap = bitmap;

        float wv = this.getWidth();
        float hv = this.getHeight();
        float wp = this.bitmap.getWidth();
        float hp = this.bitmap.getHeight();
        matrix.reset();
        float scale = Math.min(wv/wp, hv/hp);
        matrix.postScale(scale, scale);
        matrix.postTranslate((wv-wp*scale)/2, (hv- hp*scale)/2);
        this.setImageMatrix(matrix);
        super.setImageBitmap(bitmap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clamping and the edge checks use this cached size. It stays 0 until the first layout
        // that changes the bounds. A bitmap set before that was fitted to a 0x0 view, so it is
        // fitted again now.
        if(changed){
            boolean unsized = viewWidth == 0;
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            if (unsized && bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Reports the event as consumed except when a one-finger drag is handed to the parent; an
     * exception thrown while handling is caught and ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoomed width from the last cached scale, against the view width, decides whether the
        // parent may intercept.
        if(null != bitmap && viewWidth != 0 && bitmap.getWidth()*matrixValues[Matrix.MSCALE_X] > viewWidth){//表示放大后图片的宽度超过控件的宽度，需要设置标志位，中断上层View的事件分发
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }else{
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        try{
            // Masking strips the pointer index bits so secondary-pointer actions match their
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN://第一根手指按下
                    if (event.getPointerCount() > 0) {
                        downPoint.set(event.getX(0), event.getY(0));
                        lastPoint.set(event.getX(0), event.getY(0));
                    }
                    break;
                case MotionEvent.ACTION_UP://最后一根手指抬起
                    // Pointer 0 of this event is the lifting finger; the stored points are reset,
                    // then the translation is clamped.
                    if (event.getPointerCount() > 0) {
                        downPoint.set(event.getX(0), event.getY(0));
                        lastPoint.set(event.getX(0), event.getY(0));
                    }
                    clampMatrix();
                    break;
                case MotionEvent.ACTION_POINTER_UP://非最后一根手指抬起
                    // Re-anchoring to the finger that stays makes the next one-finger move start
                    // from here, so the pan does not jump by the distance between the fingers.
                    if (event.getPointerCount() > 0) {
                        int stays = event.getActionIndex() == 0 ? 1 : 0;
                        downPoint.set(event.getX(stays), event.getY(stays));
                        lastPoint.set(event.getX(stays), event.getY(stays));
                    }
                    clampMatrix();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN://双手指按下
                    if (event.getPointerCount() > 1) {
                        // Only pointers 0 and 1 count; the span between them is the base for the
                        // next zoom step.
                        secondPoint.set(event.getX(1), event.getY(1));
                        float dx = Math.abs(secondPoint.x - event.getX(0));
                        float dy = Math.abs(secondPoint.y - event.getY(0));
                        lastSpan = (float) Math.sqrt(dx * dx + dy * dy);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2) {//双指缩放
                        float dx = Math.abs(event.getX(1) - event.getX(0));
                        float dy = Math.abs(event.getY(1) - event.getY(0));
                        float newSpan = (float) Math.sqrt(dx * dx + dy * dy);
                        // With lastSpan 200 and newSpan 220 the factor is 1.1; the pivot is the
                        // view centre, not the fingers.
                        float scale = newSpan / lastSpan;
                        matrix.postScale(scale, scale,viewWidth/2,viewHeight/2);
                        clampMatrix();
                        // Storing the new span makes each step relative, so factors multiply over
                        // a gesture.
                        lastSpan = newSpan;
                        setImageMatrix(matrix);
                    }else if(event.getPointerCount() == 1){//单指拖动/移动
                        float offsetX = event.getX(0)- lastPoint.x;
                        float offsetY = event.getY(0)- lastPoint.y;

                        if(offsetX > 0 && this.isAtLeftEdge() ){//右拉并且左边已经到边缘了。此时有可能是父视图左右滑动
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        if(offsetX < 0 && this.isAtRightEdge()){//左拉并且右边已经到边缘了。此时有可能是父视图左右滑动
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }

                        // The vertical offset is applied too; the clamp below then limits both
                        // axes.
                        matrix.postTranslate(offsetX, offsetY);
                        clampMatrix();

                        lastPoint.x = event.getX(0);
                        lastPoint.y = event.getY(0);
                        setImageMatrix(matrix);
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
            }
        }catch(Exception e){
        }
        return true;
    }

    /**
     * Keeps both scale terms and picks a new translation per axis: an image larger than the view
     * may leave no gap at either side, and a smaller one is centred. A wider image at translation
     * 0 matches none of the first four tests and keeps x = 0. Rebuilding from scale and
     * translation drops every other matrix term.
     */
    private void clampMatrix() {

        matrix.getValues(matrixValues);
        // Scaled size; for a negative translation, wp minus its absolute value is where the right
        // edge sits.
        float wp = this.bitmap.getWidth()*matrixValues[Matrix.MSCALE_X];
        float hp = this.bitmap.getHeight()*matrixValues[Matrix.MSCALE_Y];

        float x = 0;
        // With view width 1000, scaled width 1500 and translation -700, the right edge would sit
        // at 800. So x becomes -500, pinning the image to the view's right side.
        if(matrixValues[Matrix.MTRANS_X] < 0 && wp - Math.abs(matrixValues[Matrix.MTRANS_X]) > viewWidth){//向左平移，并且右边缘仍超出控件
            x = matrixValues[Matrix.MTRANS_X];
        }else if(matrixValues[Matrix.MTRANS_X] < 0 && wp - Math.abs(matrixValues[Matrix.MTRANS_X]) <= viewWidth){//向左平移，并且右边缘未超出控件
            if(wp > viewWidth){
                x = viewWidth - wp;
            }else{
                // A 600-wide image in a 1000-wide view gets x = 200.
                x = (viewWidth-wp)/2;
            }
        }else if(matrixValues[Matrix.MTRANS_X] > 0 && wp - Math.abs(matrixValues[Matrix.MTRANS_X]) > viewWidth){//向右平移，并且右边缘超出控件
            if(wp > viewWidth){
                x = 0;
            }else{
                x = (viewWidth-wp)/2;
            }
        }else if(matrixValues[Matrix.MTRANS_X] >= 0 && wp - Math.abs(matrixValues[Matrix.MTRANS_X]) <= viewWidth){//向右平移，并且右边缘未超出控件
            // A 600-wide image at translation 100 gives 600 - 100 = 500, which fits, so x = (1000
            // - 600) / 2 = 200.
            x = (viewWidth-wp)/2;
        }else{
            x = 0;
        }

        float y = 0;
        // Vertical placement follows the horizontal rules with height in place of width.
        if(matrixValues[Matrix.MTRANS_Y] < 0 && hp - Math.abs(matrixValues[Matrix.MTRANS_Y]) > viewHeight){//向上平移，并且下边缘仍超出控件
            y = matrixValues[Matrix.MTRANS_Y];
        }else if(matrixValues[Matrix.MTRANS_Y] < 0 && hp - Math.abs(matrixValues[Matrix.MTRANS_Y]) <= viewHeight){//向上平移，并且下边缘未超出控件
            if(hp > viewHeight){
                y = viewHeight - hp;
            }else{
                y = (viewHeight-hp)/2;
            }
        }else if(matrixValues[Matrix.MTRANS_Y] > 0 && hp - Math.abs(matrixValues[Matrix.MTRANS_Y]) > viewHeight){//向下平移，并且下边缘超出控件
            if(hp > viewHeight){
                y =  0;
            }else{
                y = (viewHeight-hp)/2;
            }
        }else if(matrixValues[Matrix.MTRANS_Y] >= 0 && hp - Math.abs(matrixValues[Matrix.MTRANS_Y]) <= viewHeight) {//向下平移，并且下边缘未超出控件
            y = (viewHeight-hp)/2;
        }else{
            y = 0;
        }

        matrix.reset();
        matrix.postScale(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSCALE_Y]);
        matrix.postTranslate(x, y);

    }

    /**
     * True when the image's left side is at or right of the view's left side; refreshes
     * matrixValues on the way.
     */
    public boolean isAtLeftEdge(){
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X] >= 0;
    }

    /**
     * True when the right edge is at or inside the view: 1500 wide at translation -500 in a 1000
     * view gives 1000, so true.
     */
    public boolean isAtRightEdge(){
        matrix.getValues(matrixValues);
        float wp = this.bitmap.getWidth()*matrixValues[Matrix.MSCALE_X];
        return wp - Math.abs(matrixValues[Matrix.MTRANS_X]) <= viewWidth;
    }

}
