package app.settings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import androidx.annotation.Nullable;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.components.ComponentHeaderText;
import com.yandex.launches.settings.BaseSettings;
import com.yandex.launches.settings.SettingsData;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.ui.UrlSpanNoUnderline;
import com.yandex.launches.viewlib.LauncherLogoView;

import java.util.Calendar;
import java.util.Locale;

import app.guard.LauncherGuard;
import yq.FeedbackHelper;
import listeners.ClickDispatcher;
import app.theme.Theme;
import themes.ThemeHelper;
import utils.Logger;

public class AboutSettings extends BaseSettings implements View.OnLongClickListener {

    public static final Logger LOG = new Logger("AboutSettings");

    public final LauncherLogoView logoView;
    public final ImageView staticLogo;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public AboutSettings(Context context, View rootView) {
        super(context, rootView);

        View licenseView = rootView.findViewById(R.id.license);
        licenseView.setOnClickListener(new ClickDispatcher(this, 5));

        TextView privacyText = rootView.findViewById(R.id.privacy);
        // Html.fromHtml turns the resource markup into spans, the link movement method makes those
        // links clickable, and the URL spans are then swapped for variants without underline.
        final Spanned privacyPolicyText = Html.fromHtml(
                privacyText.getResources().getString(R.string.settings_about_privacy_policy_text));
        privacyText.setText(privacyPolicyText);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        UrlSpanNoUnderline.replaceUrlSpans(privacyText);

        logoView = rootView.findViewById(R.id.logo);
        staticLogo = rootView.findViewById(R.id.static_logo);

        logoView.setOnLongClickListener(this);
        staticLogo.setOnLongClickListener(this);

        // Copyright years
        TextView copyrightText = rootView.findViewById(R.id.copyright_years);
        // Only the end year is computed, and formatting with Locale.ENGLISH gives ASCII digits
        // whatever the device locale.
        final int endYear = Calendar.getInstance().get(Calendar.YEAR);
        if (copyrightText != null) {
            String copyrightString = String.format(Locale.ENGLISH,
                    this.context.getString(R.string.settings_about_copyright), endYear);
            copyrightText.setText(copyrightString);
        }

        // When the flag is off the animated logo is hidden here, which also means no show or hide
        // animator gets built below.
        if (!FlagHelper.getBoolean(Preference.aboutIconEnabled)) {
            logoView.setVisibility(View.GONE);
        }

        // Build number and additional product info
        String productInfo = FlagHelper.getString(Preference.aboutProduct);
        ComponentHeaderText productInfoView = rootView.findViewById(
                R.id.product_info);
        boolean showProductInfo = productInfo != null;
        if (showProductInfo) {
            productInfoView.setHeaderText(productInfo);
        }
        Context viewContext = rootView.getContext();
        String versionText;
        StringBuilder sb = new StringBuilder();
        if (showProductInfo) {
            sb.append(viewContext.getString(R.string.settings_powered_by_yandex_technology));
            sb.append("\n");
        }
        sb.append(viewContext.getString(R.string.settings_about_version));
        sb.append(" ");
        // Gives the version label, a space and the fixed name and number, e.g. "<label> 2.4.0
        // (5002694)"; when product info exists, the powered-by string and a newline come first.
        versionText = sb
                .append("2.4.0")
                .append(" (").append(5002694).append(")")
                .toString();
        productInfoView.setText(versionText);

        // add "beta" icon if the resource exists
        TextView textView = productInfoView.getHeaderView();
        Drawable betaIcon = getBetaIcon(this.context);
        if (betaIcon != null) {
            // The icon is inset by a fifth of the line height: for a 50 px line, indent 10 and
            // size 40 give bounds (10,10)-(40,40), a 30 px square shifted down and right.
            int lineHeight = textView.getLineHeight();
            int indent = lineHeight / 5;
            int drawableSize = lineHeight - indent;
            betaIcon.setBounds(indent, indent, drawableSize, drawableSize);

            // A trailing space is appended so the image span can cover just that last character,
            // range [length-1, length), leaving the header text itself intact.
            final String stringWithIcon = textView.getText() + " ";
            final int idx = stringWithIcon.length();

            ImageSpan span = new ImageSpan(betaIcon, DynamicDrawableSpan.ALIGN_BASELINE);
            Spannable spannable = new SpannableString(stringWithIcon);
            spannable.setSpan(span, idx - 1, idx, 0 /* flags */);
            textView.setText(spannable);
        }

        // invoke on show
        if (logoView.getVisibility() == View.GONE) {
            showAnimator = null;
        } else {
            showAnimator = new AnimatorSet();
            showAnimator.addListener(new LogoShowAnimationListener(this));
            final float min = 0.01f;
            // The logo starts at 0.01 scale so the show animation grows it from there to full size
            // on both axes together.
            logoView.setScaleX(min);
            logoView.setScaleY(min);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, min, 1.0f);
            AnimUtils.configure(scaleX, 0L, 500L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, min, 1.0f);
            AnimUtils.configure(scaleY, 0L, 500L);
            showAnimator.playTogether(scaleX, scaleY);
        }

        // invoke on hide
        if (logoView.getVisibility() == View.GONE) {
            hideAnimator = null;
        } else {
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new LogoHideAnimationListener(this));
            final float min = 0.01f;
            // Single-value animators start from the logo's current scale, so a hide begun mid-show
            // shrinks from wherever the logo is down to 0.01.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, min);
            AnimUtils.configure(scaleX, 0L, 500L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, min);
            AnimUtils.configure(scaleY, 0L, 500L);
            hideAnimator.playTogether(scaleX, scaleY);
        }
    }

    @Nullable
    private Drawable getBetaIcon(Context context) {
        Resources resources = context.getResources();
        LauncherGuard.check(context);
        // getIdentifier returns 0 when no drawable of that name exists in the package; that maps
        // to null, so the caller skips the badge.
        int resId = resources.getIdentifier("beta_icon",
                "drawable",
                "com.yandex.launches");
        return resId == 0 ? null : context.getDrawable(resId);
    }

    @Override
    public void onBind(SettingsData data) {
        logoView.startIntroAnimation(null /* callback */);
    }

    @Override
    public void apply() {
    }

    @Override
    public void onEnter() {
        onVisibilityChanged(true);
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    @Override
    public void onExit() {
        if (hideAnimator != null) {
            hideAnimator.start();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        super.onVisibilityChanged(isShown);
        // Notify Statistics
        Statistics.logEvent(92);

        // On hide the shrink animator is started here as well as from onExit, so both paths end
        // the rotation through the hide listener.
        if (!isShown) {
            if (hideAnimator != null) {
                hideAnimator.start();
            }
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        ThemeHelper.apply(theme, "SETTINGS_COLORS_HOLDER", rootView);
        ThemeHelper.apply(theme, "SETTINGS_ABOUT_LOGO", staticLogo);
        Drawable staticLogoBackground = staticLogo.getDrawable();
        // A theme that supplies a static logo hides the animated one; otherwise the animated logo
        // shows only if the flag allows it, so at most one logo is visible.
        staticLogo.setVisibility(staticLogoBackground == null ? View.GONE : View.VISIBLE);
        boolean showAnimatedLogo =
                staticLogoBackground == null && FlagHelper.getBoolean(Preference.aboutIconEnabled);
        logoView.setVisibility(showAnimatedLogo ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = this.context;
        String message = FeedbackHelper.getDeviceInfo(context);

        // Show message
        Toast.makeText(
                context,
                message,
                Toast.LENGTH_LONG
        ).show();

        // Put to clipboard
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("DeviceInfo", message);
        // getSystemService may return null, in which case the text is still shown and logged but
        // not copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

        // Log
        Logger.print(Log.DEBUG, LOG.tag, "%s", message, null);
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
