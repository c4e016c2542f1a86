/*
 * Full-cover overlay that shows a message over a tinted background and consumes every touch, so
 * views beneath it cannot be used while it is shown. MsgSetText changes the message after
 * construction.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

public class IntegrationAppLockedLayout extends RelativeLayout{

    private TextView msg;

    public IntegrationAppLockedLayout(Context context) {
        super(context);
        init();
    }

    public IntegrationAppLockedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntegrationAppLockedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        LayoutInflater _inflater = LayoutInflater.from( getContext() );
        View _rootView = _inflater.inflate(R.layout.layout_app_locked_by_fleet, this, true);
        // With attachToRoot true, inflate returns this layout itself, so the interceptor sits on
        // the overlay; field initializers run before the constructor body, so mTouchInterceptor is
        // already set here.
        _rootView.setOnTouchListener(mTouchInterceptor);
        setBackgroundResource(R.color.bg_window_blue_t);
        //Components
        msg = (TextView) findViewById(R.id.app_locked_message);

    }

    /**
     * On Touch Listener, intercept and ignore all touched action(on view).
     * (Consume the touch event)
     */
    private final View.OnTouchListener mTouchInterceptor = (view, motionEvent) -> true;

    public void MsgSetText(String text){
        msg.setText(text);
    }
}
