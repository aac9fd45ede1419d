/*
 * Vertical view for one tutorial step. It inflates its own layout and fills an image, label and
 * order number from a TutorialItem. setTutorialItem picks the label source: the literal string
 * parsed as HTML when labelRes is 0, otherwise the string resource.
 */
package com.pelnenix.android.teamcalendar.tutorial;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenix.android.teamcalendar.R;

public class TutorialItemView extends LinearLayout {

    @BindColor(R.color.green) int mColorGreen;
    @BindView(R.id.tutorialItemImage) ImageView mImageView;
    @BindView(R.id.tutorialItemLabel) TextView mLabelView;
    @BindView(R.id.tutorialItemOrder) AppCompatTextView mOrderView;

    public TutorialItemView(Context context) {
        this(context, null);
    }

    public TutorialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so orientation and inflation happen whether the view is created
     * in code or from XML.
     */
    public TutorialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view itself. Binding must follow inflation because it
        // finds the child views by id.
        inflate(context, R.layout.tutorial_item_view, this);
        ButterKnife.bind(this);
    }

    public void setTutorialItem(TutorialItem item, boolean last) {
        mImageView.setImageResource(item.getIconRes());
        if (item.getLabelRes() == 0) {
            mLabelView.setText(Html.fromHtml(item.getLabel()));
        } else {
            mLabelView.setText(item.getLabelRes());
        }
        mOrderView.setText(String.valueOf(item.getOrder()));
    }
}
