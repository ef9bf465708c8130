/*
 * Robolectric tests for the standalone widgets of this package: auto-sizing and imagified text
 * views, fixed-ratio layouts, a rounded-corner image view, a reverse-drawing linear layout, an
 * async image view, a sliding pane that can be disabled, and frames that pass window insets to
 * their children. Each test builds the view in code from a shared activity context, sometimes with
 * attributes from Robolectric's attribute-set builder, forces measure and layout with the layout
 * helper, then reads sizes, margins, pixels or draw order. Native graphics mode is on so that text
 * measuring and pixel reads use real rendering.
 */
package com.yandex.launches.viewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import com.yandex.launches.R;
import com.yandex.launches.ui.NoInsetsFrameLayout;

import images.ImageRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewLibTest {

    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    private static void layout(View view, int width, int height) {
        // Both dimensions are EXACTLY, so the view gets the given size and any size logic must
        // work inside it.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static boolean fits(float size, String text, int width, int height) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        // A size fits when the text's width and one line's font spacing both fit the box, the same
        // test applied to the view.
        return paint.measureText(text) <= width && paint.getFontSpacing() <= height;
    }

    @Test
    public void autoResizeTextViewPicksTheLargestSizeThatFitsAndNotBelowItsMinimum() {
        AutoResizeTextView view = new AutoResizeTextView(context);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        view.setText("Hello");
        layout(view, 200, 40);
        float size = view.getTextSize();
        // The chosen size must fit while one pixel larger must not, so the view picks the largest
        // fitting size rather than just any smaller one.
        assertTrue(size < 100 && fits(size, "Hello", 200, 40) && !fits(size + 1, "Hello", 200, 40));

        view.setText("A text far too long to fit into two hundred pixels at any size");
        // No size fits this text in 200 pixels, so the size stops at the 10 px floor instead of
        // shrinking further.
        assertEquals(10f, view.getTextSize(), 0f);
    }

    @Test
    public void autoResizeTextViewKeepsTheSizeSetInCodeWhenAutoAdjustIsOff() {
        AutoResizeTextView view = new AutoResizeTextView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ext_autoAdjustTextSize, "false").build());
        view.setLayoutParams(new FrameLayout.LayoutParams(200, 40));
        view.setSingleLine();
        view.setTextSize(20);
        // setTextSize(20) uses sp units, so the expected pixel value is 20 sp converted with the
        // display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()), view.getTextSize(), 0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        layout(view, 200, 40);
        view.setText("A text far too long to fit into two hundred pixels at any size");
        // With resizing off the 100 px size survives layout and an overlong text.
        assertEquals(100f, view.getTextSize(), 0f);
    }

    @Test
    public void autoResizeTextViewSizesWithTheStyleAndLineSpacingItDraws() {
        AutoResizeTextView bold = new AutoResizeTextView(context);
        bold.setSingleLine();
        bold.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        bold.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        bold.setText("Hello Hello");
        layout(bold, 300, 200);
        // The fit is checked with the view's own bold paint, so the chosen size must allow for the
        // wider bold glyphs.
        assertTrue(bold.getPaint().measureText("Hello Hello") <= 300);

        AutoResizeTextView spaced = new AutoResizeTextView(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.lineSpacingExtra, "30px").build());
        spaced.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        spaced.setText("One two three four five");
        layout(spaced, 300, 200);
        // A second measure after requestLayout checks that the size stays inside the 200 px height
        // once the 30 px line spacing is counted.
        spaced.requestLayout();
        layout(spaced, 300, 200);
        assertTrue(spaced.getLayout().getHeight() <= 200);
    }

    @Test
    public void imagefiedTextViewPutsTheTextInTheLastSlots() {
        ImagefiedTextView view = new ImagefiedTextView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ext_imagifiedCharsNumber, "4").build());
        view.setText("12");
        assertEquals(4, view.getChildCount());
        // Two characters fill the last two of four slots, so the first slot has no drawable.
        assertNull(((AppCompatImageView) view.getChildAt(0)).getDrawable());
        view.setText("12345");
        // Text longer than the slot count adds slots, five children for five characters.
        assertEquals(5, view.getChildCount());
    }

    @Test
    public void fixedAspectRatioLayoutsMeasureToTheirRatio() {
        FixedAspectRatioLinearLayout linear = new FixedAspectRatioLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ext_aspectRatio, "2").build());
        layout(linear, 400, 400);
        // The ratio is width over height: 400 wide at ratio 2 gives 200 high, and ratio 4 later
        // gives 100.
        assertEquals(400, linear.getMeasuredWidth());
        assertEquals(200, linear.getMeasuredHeight());
        linear.setAspectRatio(4);
        // Changing the ratio requests a new layout, so the next measure picks up the new height.
        assertTrue(linear.isLayoutRequested());
        layout(linear, 400, 400);
        assertEquals(100, linear.getMeasuredHeight());

        FixedAspectRatioConstraintLayout constraint = new FixedAspectRatioConstraintLayout(context, null);
        constraint.setAspectRatio(0.5f);
        // At ratio 0.5 a width of 400 would need a height of 800, so the 300 cap applies and the
        // width shrinks to 300 × 0.5 = 150.
        constraint.setMaxHeight(300f);
        layout(constraint, 400, 1000);
        assertEquals(150, constraint.getMeasuredWidth());
        assertEquals(300, constraint.getMeasuredHeight());
    }

    @Test
    public void roundedCornersImageViewClipsItsCorners() {
        RoundedCornersImageView view = new RoundedCornersImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.cornerRadius, "20px").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setScaleType(AppCompatImageView.ScaleType.FIT_XY);
        layout(view, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Pixel (1,1) lies inside the 20 px corner arc and stays transparent, while (50,1) on the
        // top edge between the corners is still painted.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
    }

    @Test
    public void reversedLinearLayoutDrawsTheFirstChildLast() {
        ReversedLinearLayout layout = new ReversedLinearLayout(context, null);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each child records its index when drawn, which shows the order in which the parent
            // draws them.
            layout.addView(new View(context) {
                @Override
                public void draw(Canvas canvas) {
                    order.add(index);
                    super.draw(canvas);
                }
            }, new ReversedLinearLayout.LayoutParams(10, 10));
        }
        layout(layout, 30, 10);
        layout.draw(new Canvas(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888)));
        // Children are drawn last to first, so the first child ends up on top.
        assertEquals(List.of(2, 1, 0), order);
    }

    @Test
    public void asyncImageViewShowsTheLoadedBitmapOfItsCurrentRequest() {
        AsyncImageView view = new AsyncImageView(context, null);
        ImageRequest old = new ImageRequest(true);
        ImageRequest current = new ImageRequest(true);
        view.setAsyncImage(old);
        // The second request replaces the first; only the current one may put its bitmap in the
        // view.
        view.setAsyncImage(current);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        current.setBitmap(bitmap);
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        // The old request finishing late must not replace the bitmap from the current one.
        old.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void extendedSlidingPaneLayoutStopsSlidingWhenDisabled() {
        ExtendedSlidingPaneLayout layout = new ExtendedSlidingPaneLayout(context, null);
        // Two children wider together than the 500 px layout make a pane that can slide.
        layout.addView(new View(context), new ExtendedSlidingPaneLayout.LayoutParams(300, 100));
        layout.addView(new View(context), new ExtendedSlidingPaneLayout.LayoutParams(400, 100));
        layout(layout, 500, 100);
        layout.openPane();
        layout.setSlidingEnabled(false);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // With sliding off, the layout neither intercepts nor takes a down event, and the pane
        // reports closed.
        assertFalse(layout.onInterceptTouchEvent(down));
        assertFalse(layout.onTouchEvent(down));
        assertFalse(layout.isOpen());
    }

    @Test
    public void insetsFramesHandInsetsToTheirChildren() {
        InsettableFrameLayout frame = new InsettableFrameLayout(context, null);
        View plain = new View(context);
        View ignoring = new View(context);
        NoInsetsFrameLayout noInsets = new NoInsetsFrameLayout(context);
        View inner = new View(context);
        noInsets.addView(inner, new FrameLayout.LayoutParams(10, 10));
        frame.addView(plain);
        InsettableFrameLayout.InsettableLayoutParams lp = new InsettableFrameLayout.InsettableLayoutParams(10, 10);
        // ignoreInsets keeps this child's margins out of the frame's inset handling.
        lp.ignoreInsets = true;
        frame.addView(ignoring, lp);
        frame.addView(noInsets);
        // Insets arrive as margins on plain children: top 50 and bottom 100.
        frame.setInsets(new Rect(0, 50, 0, 100));
        FrameLayout.LayoutParams plainLp = (FrameLayout.LayoutParams) plain.getLayoutParams();
        assertEquals(50, plainLp.topMargin);
        assertEquals(100, plainLp.bottomMargin);
        assertEquals(0, ((FrameLayout.LayoutParams) ignoring.getLayoutParams()).topMargin);
        // A NoInsetsFrameLayout child does not pass the insets on, so its own child keeps zero
        // margins.
        assertEquals(0, ((FrameLayout.LayoutParams) inner.getLayoutParams()).topMargin);
        frame.setInsets(new Rect(0, 20, 0, 100));
        // New insets replace the previous margins rather than adding to them: 20, not 70.
        assertEquals(20, plainLp.topMargin);

        FrameLayoutWithInsets withInsets = new FrameLayoutWithInsets(context, null);
        List<WindowInsetsCompat> received = new ArrayList<>();
        View child = new View(context);
        ViewCompat.setOnApplyWindowInsetsListener(child, (v, insets) -> {
            received.add(insets);
            return insets;
        });
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 50, 0, 100)).build();
        // Insets are dispatched before the child is added, so the frame has to keep them and
        // replay them to later children.
        ViewCompat.dispatchApplyWindowInsets(withInsets, insets);
        withInsets.addView(child);
        assertEquals(insets, withInsets.getSystemWindowInsets());
        // The child added afterwards gets the stored insets exactly once.
        assertEquals(1, received.size());
        assertEquals(50, received.get(0).getSystemWindowInsetTop());
    }
}
