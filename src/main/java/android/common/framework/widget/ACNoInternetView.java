/*
 * A centred panel built from the no-internet layout whose retry button passes clicks to a listener
 * the caller supplies.
 */
package android.common.framework.widget;

import android.common.framework.AppResources;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ACNoInternetView extends LinearLayout {
    private Button retryButton;
    public ACNoInternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public ACNoInternetView(Context context) {
        super(context);
        this.initView();
    }


    private void initView(){
        this.setGravity(Gravity.CENTER);
        // Inflating with this as root attaches the layout's views as children, so the lookup below
        // finds the button among them.
        LayoutInflater.from(this.getContext()).inflate(AppResources.Layout.noInternetView, this);
        retryButton = (Button)this.findViewById(AppResources.ViewId.retryButton);
    }

    public void setRetryListener(View.OnClickListener listener){
        // Replaces any earlier listener on the button.
        retryButton.setOnClickListener(listener);
    }


}
