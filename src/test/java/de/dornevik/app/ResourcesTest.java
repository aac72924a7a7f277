/*
 * Inflates every generated view binding and the six activity layouts under Robolectric. A layout
 * that fails to inflate, or an activity layout without its toolbar or navigation view, fails here.
 * Both tests share one inflater whose context carries the app theme, so theme attributes
 * referenced by the layouts resolve.
 */
package de.dornevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The path is relative, so it resolves against the directory the tests run from. File.list
        // returns null when that directory is absent.
        String[] names = new File("src/main/java/de/dornevik/app/databinding").list((d, n) -> n.endsWith("Binding.java"));
        // Pins the number of binding sources, so adding or removing a layout binding means
        // updating this count.
        assertEquals(71, names.length);
        for (String name : names) {
            Class<?> type = Class.forName("de.dornevik.app.databinding." + name.replace(".java", ""));
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, null, false);
                assertNotNull(name, binding.getRoot());
            } catch (InvocationTargetException e) {
                // Reflection wraps the failure thrown inside inflate; unwrapping it names the
                // failing binding and keeps the real cause.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
        }
    }

    @Test
    public void activityLayoutsInflateInTheAppTheme() {
        int[] layouts = {R.layout.activity_main_menu, R.layout.activity_service_main, R.layout.activity_settings,
                R.layout.activity_survey_main, R.layout.activity_ticket_main, R.layout.activity_timer_main};
        for (int layout : layouts) {
            View root = inflater.inflate(layout, null);
            assertNotNull(root.findViewById(R.id.toolbar));
            assertNotNull(root.findViewById(R.id.nav_view));
        }
    }
}
