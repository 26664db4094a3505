/*
 * Binding for fragment_intro_applock; it has no variables, so all its behaviour comes from
 * NoVariablesBinding, which tags the root view.
 */
package com.elsarel.antivirus.free2.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_intro_applock. */
public class FragmentIntroApplockBindingImpl extends NoVariablesBinding {

    public FragmentIntroApplockBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
