/*
 * Inflates the player controls layout into itself, looks up its children once and wraps them in
 * helpers: ButtonState for like and hate, and ProgressController for the seek bar and live label.
 * Touch routing is split: dispatchTouchEvent lets the shouldInterruptTouches predicate swallow an
 * event whole, and onTouchEvent claims whatever the children leave. setShowVolumeSeeker records
 * the flag and animates the volume seeker's constraints to match.
 */
package meldedor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yandex.alicekit.core.views.VerticalSeekView;
import com.yandex.glagol.ui.GlagolSeekView;
import com.yandex.launches.R;

import constraintdsl.ConstraintSetBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import transitions.Transitions;
import viewutils.ConstraintTransitions;

/**
 * Player controls inflated from R.layout.meldedor into this layout. Touches pass through
 * shouldInterruptTouches before any child sees them.
 */
public final class MeldedorView extends ConstraintLayout {

    public final DrawableHolder drawableHolder;

    public final TextView title;

    public final TextView subtitle;

    public final GlagolSeekView seekView;

    public final TextView liveBroadcast;

    public final ImageView buttonMain;

    public final ImageView buttonNext;

    public final ImageView buttonPrev;

    public final ImageView buttonLike;

    public final ImageView buttonHate;

    public final ImageView buttonVolume;

    public final VerticalSeekView volumeSeeker;

    public final ButtonState likeButtonState;

    public final ButtonState hateButtonState;

    public final ProgressController progressController;

    /**
     * Null until a caller assigns it; nothing in this class sets or reads it.
     */
    public MeldedorViewListener listener;

    /**
     * Must stay non-null, because dispatchTouchEvent invokes it on every event without a check.
     * The constructor sets it to DefaultTouchInterrupter.INSTANCE.
     */
    public Function1<? super MotionEvent, Boolean> shouldInterruptTouches;

    public boolean showVolumeSeeker;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event that reaches this view, including ACTION_DOWN, so
        // the rest of the gesture keeps coming here and touches on empty areas do not fall through
        // to views underneath.
        return true;
    }

    /**
     * For example, a mask of 5 has the 4 bit set, so 0 is passed to super whatever defStyleAttr
     * holds; a mask of 0 passes defStyleAttr unchanged.
     */
    public MeldedorView(Context context,
        AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Bit 2 of the mask means defStyleAttr was left at its default.
        super(context, attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Context ctx = getContext();
        this.drawableHolder = new DrawableHolder(ctx);
        shouldInterruptTouches = DefaultTouchInterrupter.INSTANCE;

        // Inflation must come before the findViewById calls below, since the views do not exist
        // under this layout until then.
        View.inflate(context, R.layout.meldedor, this);

        this.title = findViewById(R.id.meldedor_title);
        this.subtitle = findViewById(R.id.meldedor_subtitle);

        this.seekView = findViewById(R.id.meldedor_progress_view);
        this.liveBroadcast = findViewById(R.id.meldedor_live_broadcast);

        this.buttonMain = findViewById(R.id.meldedor_button_main);
        this.buttonNext = findViewById(R.id.meldedor_button_next);
        this.buttonPrev = findViewById(R.id.meldedor_button_prev);

        this.buttonLike = findViewById(R.id.meldedor_button_like);
        this.buttonHate = findViewById(R.id.meldedor_button_hate);

        this.buttonVolume = findViewById(R.id.meldedor_button_volume);
        this.volumeSeeker = findViewById(R.id.meldedor_volume_seek);

        this.likeButtonState = new ButtonState(this, this.buttonLike,
                new LikeToggleCallback(this));

        // Hate gets no callback, unlike like, which toggles through LikeToggleCallback.
        this.hateButtonState = new ButtonState(this, this.buttonHate, null);

        this.progressController = new ProgressController(this.seekView, this.liveBroadcast,
                new SeekCallback(this));
    }

    public final DrawableHolder getDrawableHolder() {
        return this.drawableHolder;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final TextView getSubtitle() {
        return this.subtitle;
    }

    public final GlagolSeekView getSeekView() {
        return this.seekView;
    }

    public final TextView getLiveBroadcast() {
        return this.liveBroadcast;
    }

    public final ImageView getButtonMain() {
        return this.buttonMain;
    }

    public final ImageView getButtonNext() {
        return this.buttonNext;
    }

    public final ImageView getButtonPrev() {
        return this.buttonPrev;
    }

    public final ImageView getButtonLike() {
        return this.buttonLike;
    }

    public final ImageView getButtonHate() {
        return this.buttonHate;
    }

    public final ImageView getButtonVolume() {
        return this.buttonVolume;
    }

    public final VerticalSeekView getVolumeSeeker() {
        return this.volumeSeeker;
    }

    public final ButtonState getLikeButtonState() {
        return this.likeButtonState;
    }

    public final ButtonState getHateButtonState() {
        return this.hateButtonState;
    }

    /**
     * Returns the stored function, narrowed with an unchecked cast from the wildcard type it was
     * set with.
     */
    public final Function1<MotionEvent, Boolean> getShouldInterruptTouches() {
        return (Function1<MotionEvent, Boolean>) this.shouldInterruptTouches;
    }

    public final void setShouldInterruptTouches(Function1<? super MotionEvent, Boolean> function1) {
        this.shouldInterruptTouches = function1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result ends dispatch here and reports the event as handled, so neither the
        // children nor onTouchEvent receive it.
        if (this.shouldInterruptTouches.invoke(ev).booleanValue()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean getShowVolumeSeeker() {
        return this.showVolumeSeeker;
    }

    public final void setShowVolumeSeeker(final boolean open) {
        // The flag is stored before the transition starts, so getShowVolumeSeeker reports the new
        // value at once while the layout is still animating.
        this.showVolumeSeeker = open;
        final Function1<ConstraintSetBuilder, Unit> updateConstraints = new Function1<ConstraintSetBuilder, Unit>() {
            @Override
            public Unit invoke(ConstraintSetBuilder builder) {
                builder.constrain(MeldedorView.this.getVolumeSeeker(),
                        new VolumeSeekerConstraint(open));
                return Unit.INSTANCE;
            }
        };
        // The constraint change runs inside a transition with Transitions.defaultTransition; the
        // callback constrains only the volume seeker, passing the requested state to
        // VolumeSeekerConstraint.
        ConstraintTransitions.applyConstraintsWithTransition(this, Transitions.defaultTransition, updateConstraints);
    }
}
