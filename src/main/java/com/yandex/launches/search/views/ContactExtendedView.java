/*
 * Shows a contact's card and animates it in and out. show fills the name and picture and adds one
 * dial button per phone number, then runs a single AnimatorSet in which a 0-to-1 value animator
 * drives the card through AnimatedValueListener while each button fades from alpha 0.
 * activeAnimator always points at the animation running now, so close can end it and reset can
 * cancel it; close only collapses when collapseAnimator has been set. reset and cleanUp put the
 * shared fields back to their empty values.
 */
package com.yandex.launches.search.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.yandex.launches.R;
import com.yandex.launches.contacts.ContactInfo;

/**
 * The contact card that opens over the search from a contact's icon (the anchor): the contact's
 * picture and name and a call button per number. state is 0 closed, 1 open, 2 expanding and 3
 * collapsing. The expand (ContactExpandListener) prepares the collapse (ContactCollapseListener),
 * which tells the state listener when the card has closed.
 */
public class ContactExtendedView extends FrameLayout {
    /** The duration of each part of the expand and of the collapse, in ms. */
    public static final long ANIMATION_DURATION = 200L;

    /** Told when the card has closed (see ContactCollapseListener). */
    public interface StateListener {
    }

    /** The contact's picture (imageView) and the round avatar around it (avatarView). */
    public static class ContactHolder {
        public final ImageView imageView;
        public final View avatarView;

        public ContactHolder(ImageView imageView, View avatarView) {
            this.imageView = imageView;
            this.avatarView = avatarView;
        }
    }

    public View container;
    public View backgroundView;
    public ContactHolder contactHolder;
    public TextView nameView;
    public ViewGroup commViewsContainer;
    public View anchorView;
    /**
     * Within this class only reset writes state; show and close only read it.
     */
    public int state;
    /**
     * The expand or collapse running now, kept so close can end it and reset can cancel it.
     */
    public Animator activeAnimator;
    public AnimatorSet collapseAnimator;
    public final ContactCollapseListener collapseListener = new ContactCollapseListener(this);
    public ValueAnimator contactAnimator;
    /**
     * One fade-in animator per dial button; show replaces the array with one sized to the
     * contact's phone count.
     */
    public ObjectAnimator[] commViewAnimators = new ObjectAnimator[0];
    public int commViewCount;
    public StateListener stateListener;

    public ContactExtendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.contact_container);
        backgroundView = findViewById(R.id.contact_background);
        contactHolder = new ContactHolder((ImageView) findViewById(R.id.contact_image), findViewById(R.id.contact_avatar));
        nameView = (TextView) findViewById(R.id.contact_name);
        commViewsContainer = (ViewGroup) findViewById(R.id.contact_comm_views);
    }

    /**
     * Opens the card for the contact from its icon: the icon's picture and the contact's name, a
     * call button per number. Does nothing while a card is shown.
     */
    public void show(BubbleTextView anchor, ContactInfo contact) {
        if (state != 0) {
            return;
        }
        anchorView = anchor;
        nameView.setText(contact.name);
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the picture
        // drawn above the icon's label.
        contactHolder.imageView.setImageDrawable(anchor.getCompoundDrawables()[1]);

        // Buttons of the previous contact go first, so the container's children line up with
        // commViewAnimators.
        commViewsContainer.removeAllViews();
        commViewCount = contact.phones.size();
        commViewAnimators = new ObjectAnimator[commViewCount];
        AnimatorSet expandAnimator = new AnimatorSet();
        contactAnimator = ValueAnimator.ofFloat(0f, 1f);
        contactAnimator.setDuration(ANIMATION_DURATION);
        contactAnimator.addUpdateListener(new AnimatedValueListener(this, 0));
        // play with no with or after calls starts every child at once; the buttons are staggered
        // only by their start delays.
        expandAnimator.play(contactAnimator);
        // A contact with no numbers gets only the card animation.
        for (int i = 0; i < commViewCount; i++) {
            View commView = createCallView(contact.phones.get(i));
            commViewsContainer.addView(commView);
            ObjectAnimator animator = ObjectAnimator.ofFloat(commView, View.ALPHA, 0f, 1f);
            // With three numbers the start delays are 0, 9 and 18 ms, so the whole set ends 218 ms
            // after it starts.
            animator.setDuration(ANIMATION_DURATION);
            // Each button follows the one before it by 9 ms.
            animator.setStartDelay(9L * i);
            commViewAnimators[i] = animator;
            expandAnimator.play(animator);
        }
        expandAnimator.addListener(new ContactExpandListener(this));
        // Set before start, so a close during the expand finds the expand to end.
        activeAnimator = expandAnimator;
        expandAnimator.start();
    }

    private View createCallView(final String phone) {
        TextView callView = new TextView(getContext());
        callView.setText(phone);
        callView.setAlpha(0f);
        callView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; fromParts makes a tel: URI from the number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                // FLAG_ACTIVITY_NEW_TASK lets the dialer start from a context that is not an
                // activity.
                getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Buttons start transparent and unclickable; setCommViewsClickable turns the clicks on.
        callView.setClickable(false);
        return callView;
    }

    /**
     * Collapses an open card. An expand in progress is finished at once first, which prepares the
     * collapse. A closed or collapsing card is left as it is.
     */
    public void close() {
        if (state == 0 || state == 3) {
            return;
        }
        if (state == 2 && activeAnimator != null) {
            // end() jumps the expand to its final values and delivers its end callbacks right
            // away, so the set's listener has run before collapseAnimator is checked below.
            activeAnimator.end();
        }
        // With no collapse prepared, close changes nothing further.
        if (collapseAnimator != null) {
            activeAnimator = collapseAnimator;
            collapseAnimator.start();
        }
    }

    /** Closes the card at once, without animation and without telling the state listener. */
    public void reset() {
        // Cleared before the cancel, because cancelling delivers the animators' cancel and end
        // callbacks.
        stateListener = null;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        state = 0;
        cleanUp();
        // INVISIBLE keeps the card's layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    /** Drops the card's animators and shows the anchor icon again. */
    public void cleanUp() {
        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
            // Dropping the reference makes a second cleanUp leave the icon alone.
            anchorView = null;
        }
        // Only drops the references; the animators are not stopped here, which is why reset
        // cancels before calling this.
        activeAnimator = null;
        collapseAnimator = null;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOverlayBackground(Drawable background) {
        backgroundView.setBackground(background);
    }

    public void setCommViewsClickable(boolean clickable) {
        // Applies to the buttons now in the container, which are those of the last contact shown.
        for (int i = 0; i < commViewsContainer.getChildCount(); i++) {
            commViewsContainer.getChildAt(i).setClickable(clickable);
        }
    }
}
