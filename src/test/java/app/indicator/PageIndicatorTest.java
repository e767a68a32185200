/*
 * Builds a page indicator from XML attributes and checks that it shows one dot per page with the
 * given size, margin and orientation.
 */
package app.indicator;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.Telmera.PhotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {

    @Test
    public void attrsFromXmlShapeOneDotPerPage() {
        // Pixel units keep the sizes exact, so 7px, 9px and 3px come back as 7, 9 and 3 whatever
        // the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ci_width, "7px")
                .addAttribute(R.attr.ci_height, "9px")
                .addAttribute(R.attr.ci_margin, "3px")
                .addAttribute(R.attr.ci_orientation, "vertical")
                .build();
        PageIndicator indicator = new PageIndicator(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(LinearLayout.VERTICAL, indicator.getOrientation());

        indicator.updateIndicators(4, 2);
        assertEquals(4, indicator.getChildCount());
        LinearLayout.LayoutParams dot = (LinearLayout.LayoutParams) indicator.getChildAt(3).getLayoutParams();
        assertEquals(7, dot.width);
        assertEquals(9, dot.height);
        // With vertical orientation the margin lands on the top edge of each dot.
        assertEquals(3, dot.topMargin);

        // A second call with fewer pages leaves two children, not six, so the dot count follows
        // the latest call.
        indicator.updateIndicators(2, 0);
        assertEquals(2, indicator.getChildCount());
    }
}
