/*
 * Draws a launcher icon as a TextView with a 48 dp top compound drawable and an optional red count
 * badge. The bind methods set the title and icon from an installed app, a contact or an image
 * request. Requests that are not ready add listeners that swap the icon in later. While attached,
 * the view listens to the global BadgeManager, and onBadgesChanged stores the count that onDraw
 * paints near the icon's top right corner.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yandex.launches.badges.BadgeManager;
import com.yandex.launches.contacts.ContactInfo;

import app.adapters.AppContext;
import app.core.GlobalAppState;

import app.icons.IconSource;
import app.icons.Origin;
import app.layout.GridType;
import grid.GridConfigs;
import images.ImageRequest;

/** An icon with its title under it: an app, a shortcut or a contact on a launcher grid. */
public class BubbleTextView extends TextView implements BadgeManager.Listener, app.adapters.BoundItem {

    /** The app whose badge the icon shows; null for contacts and shortcuts. */
    public ComponentName badgeComponent;
    /** The app's counter, drawn at the icon's top right corner when above 0. */
    public int badgeCount;
    /**
     * Reused for both the badge circle and its number; its colour and text settings change inside
     * each onDraw.
     */
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves the grid or folder it was bound into. */
    @Override
    public void unbind() {
        // If the parent is a CellLayout, that layout's onViewRemoved frees the view's cell.
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    /** Keeps the icon drawn pressed while what it opened is shown. */
    public void setStayPressed(boolean stayPressed) {
        setPressed(stayPressed);
    }

    /** Shows an app: its label over its icon, drawn by the chosen icon pack. */
    public void bindApp(InstalledApp app, GridType gridType) {
        setText(app.getTitle());
        Drawable icon;
        try {
            // Passes the system's activity icon, together with the flattened component name,
            // through the app's icon provider.
            icon = AppContext.instance.services.getIconProvider().getIcon(getContext(),
                    getContext().getPackageManager().getActivityIcon(app.component), app.component.flattenToString());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity leaves the icon empty and does not fail the bind.
            icon = null;
        }
        setTopIcon(icon);
        badgeComponent = app.component;
        onBadgesChanged();
    }

    @Override
    public void onBadgesChanged() {
        BadgeManager badgeManager = badgeManager();
        // The count is 0 when there is no badge manager or no bound component.
        int count = badgeManager != null && badgeComponent != null ? badgeManager.getBadgeCount(badgeComponent) : 0;
        // Redraws only when the count actually changes.
        if (count != badgeCount) {
            badgeCount = count;
            invalidate();
        }
    }

    private static BadgeManager badgeManager() {
        GlobalAppState appState = GlobalAppState.INSTANCE;
        // Null when the global state is not set up, so callers treat badges as absent.
        return appState != null ? appState.badgesManager : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BadgeManager badgeManager = badgeManager();
        if (badgeManager != null) {
            // Counts may have changed while the view was detached, so they are read again right
            // after registering.
            badgeManager.listeners.add(this, false, "BubbleTextView");
            onBadgesChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BadgeManager badgeManager = badgeManager();
        if (badgeManager != null) {
            // Unregisters, so a detached view gets no more badge updates.
            badgeManager.listeners.remove(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable icon = getCompoundDrawables()[1];
        // No badge is drawn without a positive count or a top icon, because the badge is placed
        // from the icon's bounds.
        if (badgeCount <= 0 || icon == null) {
            return;
        }
        // Take a 144 px icon in a 200 px wide view: radius 36, x = (200 + 144) / 2 - 36 = 136, one
        // radius in from the icon's right edge. Scroll offsets are added because the canvas
        // follows the view's scroll.
        float radius = icon.getBounds().width() / 4f;
        float x = getScrollX() + (getWidth() + icon.getBounds().width()) / 2f - radius;
        // The top drawable starts at the top padding, so the circle's centre sits one radius below
        // the icon's top.
        float y = getScrollY() + getPaddingTop() + radius;
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, badgePaint);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextSize(radius * 1.4f);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent centres the digits vertically on y.
        canvas.drawText(String.valueOf(badgeCount), x, y - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
    }

    /** Shows a contact: its name, and its photo once the request holds it. */
    public void bindContact(ContactInfo contact, ImageRequest request, GridType gridType) {
        setText(contact.name);
        // A bitmap that is already loaded is shown at once; otherwise a listener sets it when the
        // request delivers one.
        Bitmap photo = request.getBitmap();
        if (photo != null) {
            setTopIcon(new BitmapDrawable(getResources(), photo));
        } else {
            request.listeners.add((loaded, bitmapIcon, original, blurGradient, largeImage) ->
                    setTopIcon(new BitmapDrawable(getResources(), bitmapIcon)), false, "BubbleTextView");
        }
    }

    /** Cleared when the view is made a tile of its own: the item drawn before (P, q) and its pressed look (Q). */
    public Object P;
    public boolean Q;
    public Object q;
    /** Where the icon is shown and where it comes from, for the statistics. */
    public Origin origin;
    public IconSource iconSource;

    /** Sizes the icon for the grid (every grid shows 48 dp icons, see setTopIcon); the chained call binds it. */
    public BubbleTextView applyGridConfig(GridConfigs.GridConfig config, boolean animate) {
        return this;
    }

    /** Shows the request's image, or what it shows until then, now and whenever it changes. */
    public void bindImage(ImageRequest request) {
        showImage(request, request.getBitmap());
        // Each call adds another listener to the request, and none is removed here.
        request.listeners.add((loaded, bitmapIcon, original, blurGradient, largeImage) -> showImage(loaded, bitmapIcon),
                false, "BubbleTextView");
    }

    private void showImage(ImageRequest request, Bitmap bitmap) {
        setTopIcon(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : request.getDrawable());
    }

    public void setStatisticsOrigin(Origin origin, IconSource source) {
        this.origin = origin;
        this.iconSource = source;
    }

    /** The icon above the title, 48 dp square; null shows none. */
    public void setTopIcon(Drawable icon) {
        if (icon != null) {
            // At density 2.625 the side is 48 * 2.625 = 126 px; the cast drops any fraction.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            // setCompoundDrawables draws with the drawable's own bounds, so those bounds are set
            // before the drawable is attached.
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
    }
}
