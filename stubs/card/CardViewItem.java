// Stands in for AndroidX's CardViewDelegate: a card's background drawable and its shadow padding.
package card;

import androidx.cardview.widget.CardView;

public final class CardViewItem {
    public final Object drawable;
    public final Object cardView;

    public CardViewItem(CardView cardView, Object drawable) {
        this.cardView = cardView;
        this.drawable = drawable;
        cardView.setBackground((android.graphics.drawable.Drawable) drawable);
    }

    /** setShadowPadding: the card's content is inset by the shadow. */
    public void setPadding(int left, int top, int right, int bottom) {
        ((CardView) cardView).setPadding(left, top, right, bottom);
    }
}
