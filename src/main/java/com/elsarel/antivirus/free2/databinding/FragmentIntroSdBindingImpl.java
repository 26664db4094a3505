/*
 * Binding for fragment_intro_sd; it has no variables, so all its behaviour comes from
 * NoVariablesBinding, which tags the root view.
 */
package com.elsarel.antivirus.free2.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_intro_sd. */
public class FragmentIntroSdBindingImpl extends NoVariablesBinding {

    public FragmentIntroSdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
