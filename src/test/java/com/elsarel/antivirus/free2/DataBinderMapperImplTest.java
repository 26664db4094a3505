/*
 * Checks that data binding turns each of four intro layouts into its matching binding class and
 * refuses a root whose layout tag is wrong or missing. Each case inflates a layout without a
 * parent under Robolectric, so the returned root carries the layout tag that binding reads.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elsarel.antivirus.free2.databinding.FragmentIntroAccessBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentIntroApplockBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentIntroSdBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentScintro1BindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null parent makes inflate return the layout's own root view, which is the view
     * DataBindingUtil.bind and the mapper must be given.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void eachIntroLayoutBindsThroughDataBindingUtil() {
        // The two arrays are paired by index, so a layout added here needs its binding class at
        // the same position below.
        int[] layouts = {R.layout.fragment_intro_access, R.layout.fragment_intro_applock,
                R.layout.fragment_intro_sd, R.layout.fragment_scintro1};
        Class<?>[] bindings = {FragmentIntroAccessBindingImpl.class, FragmentIntroApplockBindingImpl.class,
                FragmentIntroSdBindingImpl.class, FragmentScintro1BindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflate(layouts[i]);
            ViewDataBinding binding = DataBindingUtil.bind(root);
            assertEquals(bindings[i], binding.getClass());
            // The binding must report the very view it was made from as its root.
            assertSame(root, binding.getRoot());
            // Finding the binding again through the root shows that bind stored it on the view,
            // not only returned it.
            assertSame(binding, DataBindingUtil.getBinding(root));
        }
    }

    @Test
    public void aWrongTagIsRefused() {
        View root = inflate(R.layout.fragment_intro_sd);
        // Replacing the layout's tag with a different layout name must make bind throw
        // IllegalArgumentException instead of returning a binding.
        root.setTag("layout/fragment_intro_sd_1");
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(root));
        View untagged = inflate(R.layout.fragment_intro_access);
        // With the tag cleared, the mapper is called directly rather than through DataBindingUtil,
        // and any RuntimeException satisfies the check.
        untagged.setTag(null);
        assertThrows(RuntimeException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, untagged, R.layout.fragment_intro_access));
    }
}
