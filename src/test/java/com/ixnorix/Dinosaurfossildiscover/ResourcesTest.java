/*
 * Robolectric tests check that the generated resource tables of the app and the ads library match
 * what the runtime loads. They cover the packaged application entry (icon, theme and label), every
 * generated id, ad attributes parsed through the ads styleable, and window flags resolved from the
 * two Unity themes through the flag helper. All tests share one application from the Robolectric
 * environment.
 */
package com.ixnorix.Dinosaurfossildiscover;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hostReadsTheApplication() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals(R.mipmap.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        Resources res = app.getResources();
        for (Class<?> r : new Class<?>[] {R.class, com.unity3d.ads.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // Styleable fields hold attribute arrays and indexes rather than resource ids, so
                // reading them as ids would throw or give meaningless lookups.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names may contain dots, which generated field names carry as
                    // underscores; a style named A.B must match field A_B.
                    assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void adAttributesAreRead() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(com.unity3d.ads.R.attr.adUnitId, "unit")
                .addAttribute(com.unity3d.ads.R.attr.adSize, "BANNER").build();
        TypedArray a = app.obtainStyledAttributes(set, com.unity3d.ads.R.styleable.AdsAttrs);
        assertEquals("unit", a.getString(com.unity3d.ads.R.styleable.AdsAttrs_adUnitId));
        assertEquals("BANNER", a.getString(com.unity3d.ads.R.styleable.AdsAttrs_adSize));
        // The styleable declares adSizes, but the attribute set leaves it out, so the lookup
        // yields null.
        assertNull(a.getString(com.unity3d.ads.R.styleable.AdsAttrs_adSizes));
    }

    @Test
    public void unityThemesAreFullScreen() {
        assertTrue(flag(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
        assertFalse(flag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
        assertTrue(flag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowFullscreen));
        assertTrue(flag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
    }

    private boolean flag(int style, int attr) {
        // Index 0 is the attribute's position in the one-element array; the false default means
        // the assertFalse above also passes when the theme leaves the attribute undefined.
        return new ContextThemeWrapper(app, style).obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
    }
}
