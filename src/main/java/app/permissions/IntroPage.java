/*
 * Frame layout that, when built, keeps the hosting activity's support fragment manager and adds a
 * full-size child with the intro container id. Intro fragments can then be placed into that child
 * through the kept manager.
 */
package app.permissions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yandex.launches.R;

/**
 * The launcher's intro page. Its container (intro_fragment_container) shows one intro step at a
 * time, a fragment of the launcher's fragment manager.
 */
public class IntroPage extends FrameLayout {

    public static final int DEFAULT_PAGE;

    static {
        DEFAULT_PAGE = 0;
    }

    public final FragmentManager fragmentManager;

    public IntroPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a FragmentActivity; inflating the page with any other context fails
        // with a ClassCastException.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FrameLayout container = new FrameLayout(context);
        container.setId(R.id.intro_fragment_container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
