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

    public MeldedorViewListener listener;

    public Function1<? super MotionEvent, Boolean> shouldInterruptTouches;

    public boolean showVolumeSeeker;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so taps on areas with no child do not fall
        // through to views behind it.
        return true;
    }

    public MeldedorView(Context context,
        AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Bit 2 of the mask means defStyleAttr was left at its default.
        super(context, attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Context ctx = getContext();
        // Built from getContext() before inflation, so the icons exist before any child is looked
        // up.
        this.drawableHolder = new DrawableHolder(ctx);
        // dispatchTouchEvent calls this on every event without a null check, so it must never be
        // set to null.
        shouldInterruptTouches = DefaultTouchInterrupter.INSTANCE;

        // Must come before the lookups below. Each cast throws ClassCastException if the layout
        // has a different view type under that id.
        View.inflate(context, R.layout.meldedor, this);

        View findViewById = findViewById(R.id.meldedor_title);
        this.title = (TextView) findViewById;
        findViewById = findViewById(R.id.meldedor_subtitle);
        this.subtitle = (TextView) findViewById;

        findViewById = findViewById(R.id.meldedor_progress_view);
        this.seekView = (GlagolSeekView) findViewById;
        findViewById = findViewById(R.id.meldedor_live_broadcast);
        this.liveBroadcast = (TextView) findViewById;

        findViewById = findViewById(R.id.meldedor_button_main);
        this.buttonMain = (ImageView) findViewById;
        findViewById = findViewById(R.id.meldedor_button_next);
        this.buttonNext = (ImageView) findViewById;
        findViewById = findViewById(R.id.meldedor_button_prev);
        this.buttonPrev = (ImageView) findViewById;

        findViewById = findViewById(R.id.meldedor_button_like);
        this.buttonLike = (ImageView) findViewById;
        findViewById = findViewById(R.id.meldedor_button_hate);
        this.buttonHate = (ImageView) findViewById;

        findViewById = findViewById(R.id.meldedor_button_volume);
        this.buttonVolume = (ImageView) findViewById;
        findViewById = findViewById(R.id.meldedor_volume_seek);
        this.volumeSeeker = (VerticalSeekView) findViewById;

        // Button states need the looked-up views, so they follow the lookups. Only the like button
        // gets a toggle callback; the hate button gets null.
        this.likeButtonState = new ButtonState(this, this.buttonLike,
                new LikeToggleCallback(this));

        this.hateButtonState = new ButtonState(this, this.buttonHate, null);

        this.progressController = new ProgressController(this.seekView, this.liveBroadcast,
                new SeekCallback(this));
    }

    public final DrawableHolder getDrawableHolder$meldedor_ui_release() {
        return this.drawableHolder;
    }

    public final TextView getTitle$meldedor_ui_release() {
        return this.title;
    }

    public final TextView getSubtitle$meldedor_ui_release() {
        return this.subtitle;
    }

    public final GlagolSeekView getSeekView$meldedor_ui_release() {
        return this.seekView;
    }

    public final TextView getLiveBroadcast$meldedor_ui_release() {
        return this.liveBroadcast;
    }

    public final ImageView getButtonMain$meldedor_ui_release() {
        return this.buttonMain;
    }

    public final ImageView getButtonNext$meldedor_ui_release() {
        return this.buttonNext;
    }

    public final ImageView getButtonPrev$meldedor_ui_release() {
        return this.buttonPrev;
    }

    public final ImageView getButtonLike$meldedor_ui_release() {
        return this.buttonLike;
    }

    public final ImageView getButtonHate$meldedor_ui_release() {
        return this.buttonHate;
    }

    public final ImageView getButtonVolume$meldedor_ui_release() {
        return this.buttonVolume;
    }

    public final VerticalSeekView getVolumeSeeker$meldedor_ui_release() {
        return this.volumeSeeker;
    }

    public final ButtonState getLikeButtonState$meldedor_ui_release() {
        return this.likeButtonState;
    }

    public final ButtonState getHateButtonState$meldedor_ui_release() {
        return this.hateButtonState;
    }

    public final Function1<MotionEvent, Boolean> getShouldInterruptTouches$meldedor_ui_release() {
        return (Function1<MotionEvent, Boolean>) this.shouldInterruptTouches;
    }

    public final void setShouldInterruptTouches$meldedor_ui_release(Function1<? super MotionEvent, Boolean> function1) {
        this.shouldInterruptTouches = function1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result marks the event handled and keeps it from the children and from
        // onTouchEvent. Each event is checked on its own. A null result throws on unboxing.
        if (((Boolean) this.shouldInterruptTouches.invoke(ev)).booleanValue()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean getShowVolumeSeeker$meldedor_ui_release() {
        return this.showVolumeSeeker;
    }

    public final void setShowVolumeSeeker$meldedor_ui_release(final boolean open) {
        // The field changes at once, before the transition runs, so the getter reports the target
        // state while the change animates.
        this.showVolumeSeeker = open;
        // Captures the open argument, not the field, so each call's constraints match the value it
        // was given. Only volumeSeeker is constrained again.
        final Function1<ConstraintSetBuilder, Unit> updateConstraints = new Function1<ConstraintSetBuilder, Unit>() {
            @Override
            public Unit invoke(ConstraintSetBuilder builder) {
                ConstraintSetBuilder engBuilder = builder;
                engBuilder.constrain(MeldedorView.this.getVolumeSeeker$meldedor_ui_release(),
                        new VolumeSeekerConstraint(open));
                return Unit.INSTANCE;
            }
        };
        ConstraintTransitions.applyConstraintsWithTransition(this, Transitions.defaultTransition, updateConstraints);
    }
}
