/*
 * Base screen that shows numbered tutorial steps under an optional header, with a primary and a
 * secondary button. Subclasses supply the steps, text resources and click behaviour. onCreate
 * reads them once, sets the texts, then builds one item view per step in the container. Button
 * clicks reach the bound handlers, which only forward to the subclass hooks.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.common.ParentAppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class TutorialActivity extends ParentAppBaseActivity {

    private static final String ARG_HEADER = "header";
    private static final String ARG_ITEMS = "items";

    @BindView(R.id.tutorialHeader) TextView mHeaderView;
    @BindView(R.id.tutorialItemContainer) ViewGroup mItemContainer;
    @BindView(R.id.tutorialPrimaryButton) Button mPrimaryButton;
    @BindView(R.id.tutorialSecondaryButton) Button mSecondaryButton;

    @Override
    public int getContentView() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header, container and button fields are used right after this call, so they must
        // already be bound by then.
        super.onCreate(savedInstanceState);

        // A resource id of 0 means no header, so the layout's own text is kept; the secondary
        // label below follows the same rule.
        if (getHeaderRes() != 0) {
            mHeaderView.setText(getHeaderRes());
        }

        mPrimaryButton.setText(getPrimaryButtonLabelRes());
        if (getSecondaryButtonLabelRes() != 0) {
            mSecondaryButton.setText(getSecondaryButtonLabelRes());
        }

        List<TutorialItem> items = new ArrayList<>();
        populateItems(items);

        // Empties the container so it ends up holding exactly one view per item built here.
        mItemContainer.removeAllViews();
        for (TutorialItem item : items) {
            TutorialItemView itemView = new TutorialItemView(this);
            // An item is flagged last when its order equals the list size, so orders must run 1 to
            // n; with four steps only order 4 gets true.
            itemView.setTutorialItem(item, item.getOrder() == items.size());
            mItemContainer.addView(itemView);
        }
    }

    protected abstract void populateItems(List<TutorialItem> tutorialItems);

    protected abstract int getHeaderRes();
    protected abstract int getPrimaryButtonLabelRes();
    protected abstract int getSecondaryButtonLabelRes();

    @OnClick(R.id.tutorialPrimaryButton) void handlePrimaryButtonClick() {
        onPrimaryButtonClick();
    }

    @OnClick(R.id.tutorialSecondaryButton) void handleSecondaryButtonClick() {
        onSecondaryButtonClick();
    }

    protected abstract void onPrimaryButtonClick();
    protected abstract void onSecondaryButtonClick();
}
