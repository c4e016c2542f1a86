/*
 * A FrameLayout used for each bottom bar entry. It inflates its own bar, icon and count badge,
 * reads an item id and an optional icon background from the BottomNavBar attributes, and maps the
 * id to selected, unselected and disabled drawables. setSelected and setEnabled swap the icon,
 * setSelected also shows or hides the bar, and setCount shows or hides the badge. Child views are
 * looked up in onFinishInflate, so they are only available once the item has been inflated from
 * XML.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;

public class BottomNavItem extends FrameLayout {

    private View bar;
    private ImageView icon;
    private AppCompatTextView count;

    /**
     * 0 means no background; only positive resource ids are applied.
     */
    private int bkRes;

    /**
     * Assigned only when attributes are present, so the context-only constructor leaves it null
     * for onFinishInflate and the setters.
     */
    private State state;

    public BottomNavItem(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BottomNavItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BottomNavItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs){
        // Attaching to this layout puts the children directly inside it, so the lookups in
        // onFinishInflate can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_nav_item, this, true);
        if(attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNavBar);
            // An absent item id yields 0, the dashboard icons.
            int id = typedArray.getInt(R.styleable.BottomNavBar_navItemId, 0);
            bkRes = typedArray.getResourceId(R.styleable.BottomNavBar_navIconBackground, 0);
			typedArray.recycle();
            this.state = getState(id);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bar = findViewById(R.id.bar);
        this.icon = findViewById(R.id.icon);
        this.count = findViewById(R.id.count);
        // Every item starts with its unselected icon.
        this.icon.setImageResource(this.state.unselected);
        if (bkRes > 0){
            this.icon.setBackgroundResource(bkRes);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.icon.setImageResource(selected ? state.selected : state.unselected);
        // INVISIBLE instead of GONE keeps the bar's space, so selecting an item does not change
        // its height.
        this.bar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled shows the selected drawable, not the unselected one. For the microphone item (id
        // 2) both are the same drawable and only disabled differs.
        this.icon.setImageResource(enabled ? this.state.selected : this.state.disabled);
    }

    private static class State {
        public final int selected;
        public final int unselected;
        public final int disabled;

        /**
         * With two drawables, the selected one also serves as the disabled icon.
         */
        private State(int selected, int unselected) {
            this(selected, unselected, selected);
        }

        public State(int selected, int unselected, int disabled) {
            this.selected = selected;
            this.unselected = unselected;
            this.disabled = disabled;
        }
    }

    // Maps the item id from the layout attribute to its icons
    private State getState(int id) {
        // Ids 0, 1, 3 and 4 match the fragment's tab indexes and 2 is the voice item; any other id
        // falls back to the help icons.
        switch (id) {
            case 0:
                return new State(R.drawable.ic_dashboard_selected, R.drawable.ic_dashboard_unselected);
            case 1:
                return new State(R.drawable.ic_notification_selected, R.drawable.ic_notifications_unselected);
            case 3:
                return new State(R.drawable.ic_chat_selected, R.drawable.ic_chat_unselected);
            case 4:
                return new State(R.drawable.ic_help_selected, R.drawable.ic_help_unselected);
            case 2:
                return new State(R.drawable.ic_botton_nav_microphone, R.drawable.ic_botton_nav_microphone, R.drawable.ic_transflo);
            default:
                return new State(R.drawable.ic_help_selected, R.drawable.ic_help_unselected);

        }
    }

    /**
     * Null or empty hides the badge; "3" shows it with that text.
     */
    public void setCount(String text) {
        if (TextUtils.isEmpty(text)) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(text);
        }
    }

}
