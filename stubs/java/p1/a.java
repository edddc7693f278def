// Stand-in for PagerAdapter under its obfuscated name p1.a: the same adapter as androidx.viewpager.widget.PagerAdapter.
package p1;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a extends PagerAdapter {
}
